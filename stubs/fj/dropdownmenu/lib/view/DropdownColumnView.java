// Stand-in for FJDropDownMenu (com.github.FJ917:FJDropDownMenu, not served by Maven Central), in the variant this
// app was built against (column index in setSingleRow, mask in setButton): a list of items under a DropdownButton.
// Tapping the button opens the column (closing its open siblings) and shows the mask; tapping an item selects it,
// puts its text on the button, closes the column and, when the selection changed or is the first since the list was
// set, calls SingleRow.onSingleChanged(columnIndex, item). Tapping the mask closes the column.
package fj.dropdownmenu.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fj.dropdownmenu.lib.concat.DropdownI;
import fj.dropdownmenu.lib.pojo.DropdownItemObject;
import fj.dropdownmenu.lib.utils.DropdownUtils;

/**
 * Call show() after setSingleRowList and setButton: it refreshes the rows, puts the text of the
 * item whose id equals the selected id on the button (the last such item if ids repeat; the text
 * is left as it was if none match), wires the toggle and closes the column. The adapter reads
 * mRows and mSelectedId live, so the selected row is tinted, and its item ids are list positions
 * rather than item ids.
 */
public class DropdownColumnView extends ListView {

    private int mColumnIndex;
    private DropdownI.SingleRow mSingleRow;
    private List<DropdownItemObject> mRows = new ArrayList<>();
    private int mSelectedId;
    private boolean mListSet;
    private DropdownButton mButton;
    private View mMask;
    private final RowAdapter mAdapter = new RowAdapter();

    public DropdownColumnView(Context context) {
        this(context, null);
    }

    public DropdownColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DropdownColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFFFFFFF);
        setAdapter(mAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DropdownItemObject item = mRows.get(position);
                boolean changed = item.id != mSelectedId || mListSet;
                mListSet = false;
                mSelectedId = item.id;
                if (mButton != null) {
                    mButton.setText(item.text);
                }
                hide();
                if (changed && mSingleRow != null) {
                    mSingleRow.onSingleChanged(mColumnIndex, item);
                }
            }
        });
    }

    public DropdownColumnView setSingleRow(int columnIndex, DropdownI.SingleRow singleRow) {
        mColumnIndex = columnIndex;
        mSingleRow = singleRow;
        return this;
    }

    public DropdownColumnView setSingleRowList(List<DropdownItemObject> rows, int selectedId) {
        mRows = rows;
        mSelectedId = selectedId;
        mListSet = true;
        return this;
    }

    public DropdownColumnView setButton(DropdownButton button, View mask) {
        mButton = button;
        mMask = mask;
        return this;
    }

    /** Applies the settings: the button shows the selected item's text and toggles this column; it starts closed. */
    public DropdownColumnView show() {
        mAdapter.notifyDataSetChanged();
        if (mButton != null) {
            for (DropdownItemObject row : mRows) {
                if (row.id == mSelectedId) {
                    mButton.setText(row.text);
                }
            }
            mButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getVisibility() == VISIBLE) {
                        hide();
                    } else {
                        open();
                    }
                }
            });
        }
        hide();
        return this;
    }

    private void open() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                if (sibling instanceof DropdownColumnView && sibling != this) {
                    ((DropdownColumnView) sibling).hide();
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        setVisibility(VISIBLE);
        if (DropdownUtils.dropdownIn != null) {
            startAnimation(DropdownUtils.dropdownIn);
        }
        if (mButton != null) {
            mButton.setChecked(true);
        }
        if (mMask != null) {
            mMask.setVisibility(VISIBLE);
            mMask.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (mButton != null) {
            mButton.setChecked(false);
        }
        if (mMask != null) {
            mMask.setVisibility(GONE);
        }
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            DropdownItemObject row = mRows.get(position);
            textView.setText(row.text);
            textView.setTextColor(row.id == mSelectedId ? 0xFF41C9C1 : 0xFF333333);
            return textView;
        }
    }
}

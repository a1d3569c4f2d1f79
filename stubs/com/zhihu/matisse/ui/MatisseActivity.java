// Stand-in for Matisse's picker screen (com.zhihu.android:matisse, not served by Maven Central): a plain device
// gallery. It lists the MediaStore images/videos of the requested MIME types, lets the user tick up to the maximum
// and returns the ticked content Uris (and file paths) with RESULT_OK when the apply button is pressed.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the type strings and the limit from the Intent; a missing or empty type array lets every
 * row through. It then queries the MediaStore image and video collections, each newest first, into
 * parallel Uri, name and path lists indexed like the rows, and on apply returns the checked rows'
 * Uris and paths. Unlike Matisse's thumbnail grid with albums and preview, this shows only display
 * names, and a tick past the limit is silently undone.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";

    private final List<Uri> mUris = new ArrayList<>();
    private final List<String> mPaths = new ArrayList<>();
    private ListView mListView;
    private int mMaxSelectable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] types = getIntent().getStringArrayExtra(EXTRA_MIME_TYPES);
        List<String> mimeTypes = types != null ? Arrays.asList(types) : new ArrayList<String>();
        mMaxSelectable = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1));

        List<String> names = new ArrayList<>();
        loadMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mimeTypes, names);
        loadMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mimeTypes, names);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.getCheckedItemCount() > mMaxSelectable) {
                    mListView.setItemChecked(position, false);
                }
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView apply = new TextView(this);
        apply.setText("确定");
        apply.setPadding(32, 32, 32, 32);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        root.addView(apply, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void loadMedia(Uri collection, List<String> mimeTypes, List<String> names) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String mimeType = cursor.getString(1);
                if (!mimeTypes.isEmpty() && !mimeTypes.contains(mimeType)) {
                    continue;
                }
                mUris.add(Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0))));
                names.add(cursor.getString(2));
                mPaths.add(cursor.getString(3));
            }
        } finally {
            cursor.close();
        }
    }

    private void returnSelection() {
        ArrayList<Uri> selected = new ArrayList<>();
        ArrayList<String> selectedPaths = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mUris.size(); i++) {
            if (checked != null && checked.get(i)) {
                selected.add(mUris.get(i));
                selectedPaths.add(mPaths.get(i));
            }
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selected);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
        setResult(RESULT_OK, result);
        finish();
    }
}

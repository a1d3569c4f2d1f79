/*
 * Connects the club-joining screen's layout to the activity's fields. The constructor looks up
 * each required view by id and stores six of them on the activity. It gives the back button and
 * the two tab labels one debounced click handler each, which forwards the clicked view to
 * onViewClicked. The search box, list and refresh layout get no listeners here. unbind nulls the
 * fields, detaches the three listeners and marks the binding cleared, so a second call throws.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetor.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JoinClubActivity_ViewBinding<T extends JoinClubActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the two below are kept only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View viewBack;

  private View viewNewClub;

  private View viewRichClub;

  public JoinClubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field, after a checked cast, and the click listener. The id must
    // therefore name a view that is an ImageView, or binding fails.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
          // Passing v lets onViewClicked switch on the view's id to tell the three views apart.
          target.onViewClicked(v);
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_newclub, "field 'tvNewclub' and method 'onViewClicked'");
    target.tvNewclub = Utils.castView(view, R.id.tv_newclub, "field 'tvNewclub'", TextView.class);
    viewNewClub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
          target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_richclub, "field 'tvRichclub' and method 'onViewClicked'");
    target.tvRichclub = Utils.castView(view, R.id.tv_richclub, "field 'tvRichclub'", TextView.class);
    viewRichClub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
          target.onViewClicked(v);
      }
    });
    target.clubRv = Utils.findRequiredViewAsType(source, R.id.club_rv, "field 'clubRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.edSearch = null;
    target.tvNewclub = null;
    target.tvRichclub = null;
    target.clubRv = null;
    target.mRefreshLayout = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into an unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNewClub.setOnClickListener(null);
    viewNewClub = null;
    viewRichClub.setOnClickListener(null);
    viewRichClub = null;

    this.target = null;
  }
}

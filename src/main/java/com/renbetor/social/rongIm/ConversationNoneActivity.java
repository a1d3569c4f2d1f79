/*
 * A screen for a club that has no conversation yet. It reads the club name and id from the
 * launching intent, shows a header with a settings image, and offers two actions. The header image
 * opens club settings and waits for a result; the create button opens the invite screen. A result
 * code of 200 from settings closes this screen.
 */
package com.renbetor.social.rongIm;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.activity.ClubSettingActivity;
import com.renbetor.social.activity.InvitePeopleJoinClubActivity;
import com.renbetor.social.base.BaseActivity;

public class ConversationNoneActivity extends BaseActivity {

    /**
     * Both stay null if the launching intent lacks these extras, and that null is then forwarded
     * to the next screens.
     */
    private String clubName,clubId;
    /**
     * Request code matched in onActivityResult to recognise the settings screen's reply.
     */
    private final int CLUBSETTING=100;

    @BindView(R.id.tv_create_club)
    TextView tvCreateClub;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_none_conversation);
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setGroupName();
        setRightImage(R.mipmap.icon_chat_go_set);
    }

    @OnClick({R.id.right_add,R.id.tv_create_club})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_add:
                Intent intent = new Intent(ConversationNoneActivity.this, ClubSettingActivity.class);
                intent.putExtra("clubName", clubName);
                intent.putExtra("clubId", clubId);
                // Started for a result so that settings can close this screen through
                // onActivityResult.
                startActivityForResult(intent,CLUBSETTING);
                break;
            case R.id.tv_create_club:
                // Reuses the intent variable from the first case, because all cases of a switch
                // share one scope.
                intent = new Intent(mContext, InvitePeopleJoinClubActivity.class);
                intent.putExtra("clubId",clubId);
                intent.putExtra("clubName",clubName);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 closes the screen; any other code, including Activity.RESULT_OK
        // (-1), leaves it open.
        if (requestCode==CLUBSETTING&&resultCode==200){
            finish();
        }
    }

    private void setGroupName() {
        clubName = getIntent().getStringExtra("clubName");
        clubId = getIntent().getStringExtra("clubId");
        // The title is a fixed string resource, not the club name read above.
        setTitle(getString(R.string.mine_club));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

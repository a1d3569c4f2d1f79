/*
 * Lists game names as text rows drawn over a background image that all rows share. setGames
 * replaces the list, picks the background resource from its style flag and rebinds every row.
 * onBindViewHolder then applies that background and the entry's text to each recycled row.
 */
package com.renbetor.social.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ClubGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> games = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Holds one background for every row and is set only in setGames; it stays 0 until then, but
     * no rows exist before setGames anyway.
     */
    private int backgroundRes;

    public ClubGameAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setGames(List<String> games, int style) {
        this.games = games;
        // Style 0 selects bg_club_game2, and any other value selects bg_club_game1.
        if (style == 0) {
            backgroundRes = R.mipmap.bg_club_game2;
        } else {
            backgroundRes = R.mipmap.bg_club_game1;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_club_game_layout, parent,
                false);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entries may be null; those rows keep the background but show no text.
        String game = games.get(position);
        GameViewHolder gameHolder = (GameViewHolder) holder;
        // The background is set on every bind, so a style change made through setGames reaches
        // rows already on screen once notifyDataSetChanged rebinds them.
        gameHolder.backgroundImage.setBackground(activity.getResources().getDrawable
                (backgroundRes));
        if (game != null) {
            gameHolder.gameText.setText(game);
        } else {
            gameHolder.gameText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return games != null ? games.size() : 0;
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        ImageView backgroundImage;
        TextView gameText;

        GameViewHolder(View itemView) {
            super(itemView);
            backgroundImage = (ImageView) itemView.findViewById(R.id.iv_bg);
            gameText = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}

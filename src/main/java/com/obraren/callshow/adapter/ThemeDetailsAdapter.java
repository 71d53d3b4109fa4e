/*
 * Creates one full-size VideoItemView page per theme and wires up its back, like and mute buttons;
 * setThemes replaces the whole list and redraws every page. The single VideoPlayerView does not
 * belong to any one page: the pages only change its settings, and the Host handles going back.
 */
package com.obraren.callshow.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.view.VideoItemView;
import com.obraren.callshow.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the theme details screen: one VideoItemView per theme, over the one shared
 * VideoPlayerView that plays the current page.
 */
public class ThemeDetailsAdapter extends RecyclerView.Adapter<ThemeDetailsAdapter.Holder> {

    /** What the pages ask of the screen that shows them. */
    public interface Host {
        void onBack();
    }

    /**
     * setThemes copies the given list's items into this list, so later changes to the caller's
     * list are not seen until setThemes runs again.
     */
    private final List<ThemeData> themes = new ArrayList<>();
    private final VideoPlayerView playerView;
    private final Host host;

    public ThemeDetailsAdapter(VideoPlayerView playerView, Host host) {
        this.playerView = playerView;
        this.host = host;
    }

    public void setThemes(List<ThemeData> list) {
        themes.clear();
        themes.addAll(list);
        notifyDataSetChanged();
    }

    public ThemeData getTheme(int position) {
        // Returns null for an index out of range, for example -1 or one past the end, instead of
        // throwing.
        return position >= 0 && position < themes.size() ? themes.get(position) : null;
    }

    /** The preview was entered or left: the video keeps playing, and stays on while previewing. */
    public void onPreviewChanged() {
        // The player resumes after prepare only while a page is previewing, as read from
        // VideoItemView's shared state.
        playerView.setResumeOnPrepare(VideoItemView.isPreviewing());
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoItemView view = new VideoItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Listeners are set once per created view, not on each bind, and act on the view itself,
        // so a recycled page acts on whichever theme it is currently bound to.
        view.setVideoAdapter(this);
        view.findViewById(R.id.view_video_item_back).setOnClickListener(v -> host.onBack());
        view.findViewById(R.id.view_video_item_like).setOnClickListener(v -> view.updateLikeState());
        view.findViewById(R.id.view_video_item_voice_switch).setOnClickListener(v -> {
            view.toggleMute();
            view.updateVoiceIcon();
            // After the toggle, the player's mute is set to the shared mute state, so it matches
            // what the icon now shows.
            playerView.setIsMute(VideoItemView.isMuted());
        });
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ThemeData theme = themes.get(position);
        VideoItemView view = holder.view;
        view.bindTheme(theme, position);
        // Every bind resets the set-show text and the preview state, so a recycled page does not
        // keep the state of its previous theme.
        view.updateSetShowText(false);
        view.updateVoiceIcon();
        view.setPreviewState(false);
        TextView likeView = view.findViewById(R.id.view_video_item_like);
        likeView.setText(theme.getLikeCount());
        likeView.setSelected(theme.isLiked());
        ((TextView) view.findViewById(R.id.view_video_item_title)).setText(theme.getTitle());
        ((TextView) view.findViewById(R.id.view_video_item_author)).setText(theme.getAuthor());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final VideoItemView view;

        Holder(VideoItemView view) {
            super(view);
            this.view = view;
        }
    }
}

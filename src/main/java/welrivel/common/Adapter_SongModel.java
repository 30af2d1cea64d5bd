/*
 * Shows a list of Song items in a RecyclerView, one inflated list_song row per song showing its
 * formatted update time, content and title. The adapter keeps the caller's list object rather than
 * a copy, so removeAt also removes from the list the caller holds, and updateList swaps in a
 * different list. A row click looks up the row's current adapter position and passes the view,
 * that position and its Song to the one registered OnItemClickListener.
 */
package welrivel.common;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import welrivel.common.utils.MyTimeUtils;

import java.util.ArrayList;

public class Adapter_SongModel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Song> songs;
    private Activity activity;
    private OnItemClickListener mItemClickListener;
    private Handler handler = new Handler();



    /**
     * Stores the given list without copying it, so it must not be null, because getItemCount calls
     * size on it.
     */
    public Adapter_SongModel(Activity activity, ArrayList<Song> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    /**
     * Replaces the whole list and rebinds every row. Use removeAt for a single removal so that
     * only the affected rows change.
     */
    public void updateList(ArrayList<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_song, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {

            // RecyclerView supplies a position from 0 to getItemCount()-1 for the list in place at
            // bind time.
            final Song song = getItem(position);

            ((ViewHolder) holder).song_LBL_time.setText(MyTimeUtils.getDateWithTime(song.getUpdateTime()));
            ((ViewHolder) holder).song_LBL_content.setText(song.getContent());
            ((ViewHolder) holder).song_LBL_title.setText(song.getTitle());


        }


    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    private Song getItem(int position) {
        return songs.get(position);
    }


    /**
     * position must be a valid index, or ArrayList.remove throws IndexOutOfBoundsException. After
     * the removal is announced, the range call rebinds the rows from position onward, so their
     * click positions match the shifted list. For example, removing index 1 of 4 moves the old
     * index 2 to index 1.
     */
    public void removeAt(int position) {
        songs.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, songs.size());
    }

    /**
     * Looks up the three labels and attaches the click listener once per inflated row, so binding
     * only has to set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView song_LBL_time;
        private TextView song_LBL_title;
        private TextView song_LBL_content;

        public ViewHolder(final View itemView) {
            super(itemView);
            song_LBL_title = itemView.findViewById(R.id.song_LBL_title);
            song_LBL_content = itemView.findViewById(R.id.song_LBL_content);
            song_LBL_time = itemView.findViewById(R.id.song_LBL_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SetOnItemClickListener must be called before any row is clicked, because the
                    // listener is used without a null check. A row that is being removed, or that
                    // the list has not laid out yet, has no position and ignores the click.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                        mItemClickListener.onItemClick(itemView, position, getItem(position));
                }
            });


        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, Song obj);
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public void SetOnItemClickListener(final OnItemClickListener _itemClickListener) {
        this.mItemClickListener = _itemClickListener;
    }


}

/*
 * Lists audio entries from an ArrayList of ModelAudio, showing title, artist and a fixed source
 * label on each row. Each row has two buttons that open a web link built from
 * HTTPDataHandler.links at the row's position: column 0 for the 64 button, column 1 for the 18
 * button. A tap elsewhere on the row goes to the OnItemClickListener set by the caller, along with
 * the row position.
 */
package com.app.radiohamrah.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radiohamrah.Interface.ItemClickListener;
import com.app.radiohamrah.R;
import com.app.radiohamrah.activities.MyApplication;
import com.app.radiohamrah.common.HTTPDataHandler;
import com.app.radiohamrah.models.ModelAudio;

import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.viewHolder> {
    Context context;
    ArrayList<ModelAudio> audioArrayList;
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because the row
     * listener calls it without a check.
     */
    public OnItemClickListener onItemClickListener;


    public AudioAdapter(Context context, ArrayList<ModelAudio> audioArrayList) {
        this.context = context;
        this.audioArrayList = audioArrayList;
    }


    //implementing this interface in recycler
    public interface OnItemClickListener {
        /**
         * id receives the adapter position of the tapped row, not a model id.
         */
        void onItemClick(int id, View view);
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_podcast_test, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        holder.title.setText(audioArrayList.get(position).getaudioTitle());
        holder.artist.setText(audioArrayList.get(position).getaudioArtist());
        holder.txt_source.setText(R.string.source);
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                // Only the two download buttons are routed here; any other view id falls through
                // and does nothing.
                switch (v.getId()) {
                    case R.id.btn_download_64:
                        downloadMedia(64, position);
                        break;
                    case R.id.btn_download_18:
                        downloadMedia(18, position);
                        break;

                }
            }

            private void downloadMedia(int bitrate, int position) {
                switch (bitrate) {
                    case 64: {
                        Intent intent64 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + HTTPDataHandler.links[position][0]));
                        MyApplication.activity.startActivity(intent64);
                        break;
                    }
                    case 18: {
                        Intent intent18 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + HTTPDataHandler.links[position][1]));
                        MyApplication.activity.startActivity(intent18);
                        break;
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return audioArrayList.size();
    }


    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, artist, txt_source;
        Button btn_download_18, btn_download_64;
        private ItemClickListener itemClickListener;

        public viewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            artist = itemView.findViewById(R.id.artist);
            btn_download_64 = itemView.findViewById(R.id.btn_download_64);
            btn_download_18 = itemView.findViewById(R.id.btn_download_18);
            txt_source = itemView.findViewById(R.id.txt_source);
            // The buttons have their own listeners, so their taps go to onClick and not to the
            // whole-row listener below.
            btn_download_18.setOnClickListener(this);
            btn_download_64.setOnClickListener(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards whole-row taps to the caller's listener, as opposed to button taps,
                    // which go to itemClickListener.
                    onItemClickListener.onItemClick(getAdapterPosition(), view);
                }
            });
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onClick(v, getAdapterPosition(), false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface itemClickListener {
        void onClick(View view, int position, boolean longpress);
    }


}

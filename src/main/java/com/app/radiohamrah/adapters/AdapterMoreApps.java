/*
 * Row holder and adapter for the list on RadioItemsMoreAppsActivity. FeedAdapter takes its row
 * count from RadioItemsMoreAppsActivity.items and fills each row from the MoreAppsPref at that
 * row's index. A tap on a row opens that entry's stored url through MyApplication.activity.
 */
package com.app.radiohamrah.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radiohamrah.Interface.ItemClickListener;
import com.app.radiohamrah.R;
import com.app.radiohamrah.activities.MyApplication;
import com.app.radiohamrah.activities.RadioItemsMoreAppsActivity;
import com.app.radiohamrah.utilities.MoreAppsPref;
import com.squareup.picasso.Picasso;

public class AdapterMoreApps extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView image;
    TextView title, des;
    private Context context;
    /**
     * Set anew on every bind; onClick calls it without a null check, so a holder must be bound
     * before it is tapped.
     */
    private ItemClickListener itemClickListener;

    public AdapterMoreApps(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.icon_radio_s);
        title = itemView.findViewById(R.id.txt_title);
        des = itemView.findViewById(R.id.txt_description);
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so it follows any moves made after binding.
        itemClickListener.onClick(v, getAdapterPosition(), false);
    }

    public static class FeedAdapter extends RecyclerView.Adapter<AdapterMoreApps> {
        private final Context mContext;
        private final LayoutInflater inflater;
        /**
         * Replaced on every bind and every click; it holds no state between rows.
         */
        private MoreAppsPref moreAppsPref;
        public FeedAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public AdapterMoreApps onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.row_radio_items_more_apps, parent, false);
            return new AdapterMoreApps(itemView);
        }

        @Override
        public void onBindViewHolder(AdapterMoreApps holder, final int position) {
            try {
                // Each position gets its own MoreAppsPref. Row 3, for example, reads the name,
                // desc and logo saved for loop index 3.
                moreAppsPref = new MoreAppsPref(mContext, position);
                holder.title.setText( moreAppsPref.get_name(position));
                holder.des.setText(moreAppsPref.get_desc(position));
                Picasso.get().load(moreAppsPref.get_logo(position)).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View v, int pos, boolean isLongClick) {
                    // Uses the pos passed at tap time, not the bound position, to look up the url.
                    moreAppsPref = new MoreAppsPref(mContext, pos);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsPref.get_url(pos)));
                    // Started from the activity held by MyApplication rather than from mContext.
                    MyApplication.activity.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            try {
                return RadioItemsMoreAppsActivity.items;
            } catch (Exception e) {
                return 0;
            }
        }
    }
}

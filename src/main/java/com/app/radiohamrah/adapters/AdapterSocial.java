/*
 * Row holder and adapter for the social links list. It reads the row count from
 * ActivitySocial.items and each row's name, logo and url from the SocialPref at that index. A tap
 * opens the url through MyApplication.activity.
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
import com.app.radiohamrah.activities.ActivitySocial;
import com.app.radiohamrah.activities.MyApplication;
import com.app.radiohamrah.utilities.SocialPref;
import com.squareup.picasso.Picasso;

public class AdapterSocial extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView image;
    TextView title;
    private Context context;
    /**
     * Assigned during onBindViewHolder; onClick uses it without a null check.
     */
    private ItemClickListener itemClickListener;

    public AdapterSocial(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.icon_radio_s);
        title = itemView.findViewById(R.id.txt_title);
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives the row's position at the moment of the tap.
        itemClickListener.onClick(v, getAdapterPosition(), false);
    }

    public static class FeedAdapter extends RecyclerView.Adapter<AdapterSocial> {
        private final Context mContext;
        private final LayoutInflater inflater;
        private SocialPref socialPref;
        public FeedAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public AdapterSocial onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.row_radio_items_social, parent, false);
            return new AdapterSocial(itemView);
        }

        @Override
        public void onBindViewHolder(AdapterSocial holder, final int position) {
                // This bind is not wrapped in a try, so an exception from SocialPref or Picasso
                // propagates out of onBindViewHolder.
                socialPref = new SocialPref(mContext, position);
                holder.title.setText(socialPref.get_name(position));
                // Picasso loads the logo asynchronously, and the image appears in the row once it
                // has been fetched.
                Picasso.get().load(socialPref.get_logo(position)).into(holder.image);

            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View v, int pos, boolean isLongClick) {
                    // Errors from reading or opening the url are only printed, so a bad link does
                    // nothing visible.
                    try {
                        socialPref = new SocialPref(mContext, pos);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialPref.get_url(pos)));
                        MyApplication.activity.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            try {
                // The count is static and set by ActivitySocial; it has to be in place before this
                // adapter is attached.
                return ActivitySocial.items;
            } catch (Exception e) {
                return 0;
            }
        }
    }
}

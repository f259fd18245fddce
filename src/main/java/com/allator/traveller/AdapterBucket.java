/*
 * Builds list rows for bucket-list entries. getView inflates lv_bucket only when no row is offered
 * for reuse and caches the child views, including five star images, in a ViewHolder tag. It then
 * shows id and description, a fixed plane icon, and as many stars as the entry's star count. Items
 * are read by position from the list kept by the constructor.
 */
package com.allator.traveller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterBucket extends ArrayAdapter {

    private Context context;
    /**
     * Raw list from the constructor. getView reaches it as this.bucket because its local variable
     * of the same name hides the field.
     */
    private ArrayList<Bucket> bucket;

    public AdapterBucket(Context context, int resource, ArrayList objects){
        super(context, resource, objects);
        this.context = context;
        this.bucket = objects;
    }

    /**
     * Caches the row's child views, including the five star images, so lookups happen once per
     * inflated row.
     */
    private class ViewHolder{
        TextView bucketID;
        TextView bucketDesc;
        ImageView bucketIcon;
        RatingBar bucketStars;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
    }

    public View getView(int position, View view, ViewGroup parent){
        ViewHolder holder;

        // if this row doesn't exist yet, then create a new layout
        if (view == null){
            // If we're creating a new row, define the view holder
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.lv_bucket,null);
                holder=new ViewHolder();
                holder.bucketID = (TextView) view.findViewById(R.id.Bid);
                holder.bucketDesc = (TextView) view.findViewById(R.id.Bdesc);
                holder.bucketIcon = (ImageView) view.findViewById(R.id.Bicon);
                holder.bucketStars = (RatingBar) view.findViewById(R.id.Bstars);
                holder.star1 = (ImageView) view.findViewById(R.id.S1);
                holder.star2 = (ImageView) view.findViewById(R.id.S2);
                holder.star3 = (ImageView) view.findViewById(R.id.S3);
                holder.star4 = (ImageView) view.findViewById(R.id.S4);
                holder.star5 = (ImageView) view.findViewById(R.id.S5);
                view.setTag(holder);
        }
        else {
            // Otherwise use the original layout
            holder = (ViewHolder) view.getTag();
        }

        // From here on, the local bucket hides the field and refers to the current item.
        final Bucket bucket = (Bucket) this.bucket.get(position);

        // A null id or description shows as the text "null" because of the "" prefix.
        holder.bucketID.setText(""+bucket.getid());
        holder.bucketDesc.setText(""+bucket.getdesc());
        holder.bucketIcon.setImageResource(R.drawable.plane);
        // All five stars are hidden first, so a recycled row that showed more stars is cleared
        // before the switch reveals the new count.
        holder.star1.setVisibility(View.INVISIBLE);
        holder.star2.setVisibility(View.INVISIBLE);
        holder.star3.setVisibility(View.INVISIBLE);
        holder.star4.setVisibility(View.INVISIBLE);
        holder.star5.setVisibility(View.INVISIBLE);
        // Cases 1 to 5 each reveal that many stars from S1 upward; for example, 3 shows S1, S2 and
        // S3 and leaves S4 and S5 hidden. Zero, negative or larger counts match no case, so all
        // stars stay hidden.
        switch(bucket.getstars()){
            case 1:
                holder.star1.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.star1.setVisibility(View.VISIBLE);
                holder.star2.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.star1.setVisibility(View.VISIBLE);
                holder.star2.setVisibility(View.VISIBLE);
                holder.star3.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.star1.setVisibility(View.VISIBLE);
                holder.star2.setVisibility(View.VISIBLE);
                holder.star3.setVisibility(View.VISIBLE);
                holder.star4.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.star1.setVisibility(View.VISIBLE);
                holder.star2.setVisibility(View.VISIBLE);
                holder.star3.setVisibility(View.VISIBLE);
                holder.star4.setVisibility(View.VISIBLE);
                holder.star5.setVisibility(View.VISIBLE);
                break;
        }

        return view;
    }
}

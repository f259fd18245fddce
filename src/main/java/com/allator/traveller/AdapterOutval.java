/*
 * Shows one row per Outval record with a date, a travel route, an overnight stop and a validity
 * code, and uses colour to flag entries marked "N". Rows are recycled through a ViewHolder kept in
 * the view's tag. The route text joins up to three place names with "to" and "via". The validity
 * text joins three flags. An "N" flag turns the row pink and its matching texts red, and otherwise
 * every colour is set back, because a recycled row keeps the colours of the row it last showed.
 */
package com.allator.traveller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AdapterOutval extends ArrayAdapter {
    private Context context;
    private ArrayList<Outval> outval;

    /**
     * The list is shared by reference with ArrayAdapter, which counts rows from it; every element
     * must be an Outval, or the assignment in getView fails with a ClassCastException.
     */
    public AdapterOutval(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        outval = items;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_outval, null);
            holder = new ViewHolder();
            holder.vDate = (TextView)convertView.findViewById(R.id.date);
            holder.vTravel = (TextView)convertView.findViewById(R.id.travel);
            holder.vOnite = (TextView)convertView.findViewById(R.id.overnight);
            holder.vTravelP = (TextView)convertView.findViewById(R.id.ptravel);
            holder.vOniteP = (TextView)convertView.findViewById(R.id.povernight);
            holder.vValid = (TextView)convertView.findViewById(R.id.valid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Outval h = outval.get(position);

        holder.vDate.setText(h.getdate()+"");

        // A null route field becomes empty. For the place names the +"" turns a null field into the
        // text "null", and the checks below that compare with "null" depend on this.
        String fr = h.gettravelfrom() == null ? "" : h.gettravelfrom()+"";
        String to = h.gettravelto() == null ? "" : h.gettravelto()+"";
        String via = h.gettravelvia() == null ? "" : h.gettravelvia()+"";
        String pfr = h.gettransfrom()+"";
        String pto = h.gettransto()+"";
        String sRoute = "";

        // Worked cases: fr "Paris", to "Lyon", via "" gives "Paris to Lyon"; with via "Dijon" it
        // gives "Paris to Lyon via Dijon"; all three empty gives a blank line. If only one end is
        // set, the other side stays empty, as in " to Lyon".
        if ( (fr.length()+to.length()+via.length()) == 0 ) {
            sRoute = "";
        } else if ( via.length() == 0 ) {
            sRoute = fr + " to " + to;
        } else {
            sRoute = fr + " to " + to + " via " + via;
        }
        holder.vTravel.setText( sRoute );

        holder.vOnite.setText(h.getovernight()+"");

        String sPRoute = "";
        // The second route appears only when both values are non-null and at least one is
        // non-empty; a null from either getter has become "null" through +"" and blanks the line.
        if ( ((pfr.length()+pto.length()) == 0) || pfr.equals("null") || pto.equals("null") ) {
            sPRoute = "";
        } else {
            sPRoute = pfr + " to " + pto;
        }
        holder.vTravelP.setText( sPRoute );


        String loc = h.getcity()+"";
        if ( loc.equals("null") ) {
            holder.vOniteP.setText("");
        } else {
            holder.vOniteP.setText( loc );
        }

        String  vO = h.getvalidonite()+"";
        String  vF = h.getvalidfrom()+"";
        String  vT = h.getvalidto()+"";
        // The order is overnight, from, to, so vO "Y", vF "Y", vT "N" shows "Y-Y-N". Through the
        // checks below this gives a pink row with red route texts, while the overnight texts stay
        // in colorPrimary.
        String sValid = vO + "-" + vF + "-" + vT;
        holder.vValid.setText( sValid );

        // Only the exact upper-case "N" counts; any other value, including "null" from a null
        // getter, leaves the row white.
        if ( vF.equals("N") || vT.equals("N") || vO.equals("N") ) {
            convertView.setBackgroundColor( ContextCompat.getColor( context, R.color.myPink ) );
        } else {
            convertView.setBackgroundColor( Color.WHITE );
        }

        // colours
        if ( vF.equals("N") || vT.equals("N") ) {
            holder.vTravel.setTextColor( Color.RED );
            holder.vTravelP.setTextColor( Color.RED );
        } else {
            holder.vTravel.setTextColor( ContextCompat.getColor( context, R.color.colorPrimary ) );
            holder.vTravelP.setTextColor( ContextCompat.getColor( context, R.color.colorPrimary ) );
        }
        if ( vO.equals("N") ) {
            holder.vOnite.setTextColor( Color.RED );
            holder.vOniteP.setTextColor( Color.RED );
        } else {
            holder.vOnite.setTextColor( ContextCompat.getColor( context, R.color.colorPrimary ) );
            holder.vOniteP.setTextColor( ContextCompat.getColor( context, R.color.colorPrimary ) );
        }

        return convertView;
    }
    private class ViewHolder {
        TextView vId;
        TextView vDate;
        TextView vTravel;
        TextView vOnite;
        TextView vValid;
        TextView vTravelP;
        TextView vOniteP;
    }
}

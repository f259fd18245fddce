/*
 * Lists expenses from lv_expense, showing each one's type, cost and recurrence, notes, id, total
 * cost and any outstanding amount. The row background reflects the expense's include flag,
 * completed flag and payment status, checked in that priority order.
 */
package com.allator.traveller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AdapterExpenses extends ArrayAdapter {

    private Context context;
    private ArrayList<Expense> expense;

    public AdapterExpenses(Context context, int resId, ArrayList value){
        super(context, resId, value);
        this.context = context;
        this.expense = value;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_expense,null);
            holder = new ViewHolder();
            holder.eType = (TextView) convertView.findViewById(R.id.exptype);
            holder.eCostamtPer = (TextView) convertView.findViewById(R.id.expamtper);
            holder.eCostDtl = (TextView) convertView.findViewById(R.id.expdtl);
            holder.eOutst = (TextView) convertView.findViewById(R.id.expoutst);
            holder.eId = (TextView) convertView.findViewById(R.id.expid);
            holder.ePay = (TextView) convertView.findViewById(R.id.exppay);

            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();

        Expense expns = expense.get(position);

        // A period of Once shows the bare amount, and any other period is appended, so amount A
        // with period Night reads A per Night. getper must not return null, since equals is called
        // on it.
        String eper = expns.getper();

        String CostPer;
        if (eper.equals("Once"))
            {CostPer =  ""+ expns.getcostamt();}else {CostPer = expns.getcostamt() + " per " + eper;
        }
        holder.eCostamtPer.setText("" + CostPer);

        Double pCost = expns.gettotalcost();
        Double pPaid = expns.getpaid();
        Double pOut = expns.getoutstanding();

        // Double values print with Java's default formatting, so a total of 120 shows as
        // Cost=120.0 rather than with two fixed decimals.
        holder.ePay.setText("Cost=" +pCost);

        // The outstanding text appears only for a positive amount. Zero or a negative amount
        // clears the field, so a recycled row drops its old value.
        if (pOut > 0){
            holder.eOutst.setText("Outst=" +pOut);
        }else{holder.eOutst.setText("");}

        holder.eId.setText("" + expns.getid());
        holder.eType.setText("" + expns.getexptype());
        holder.eCostDtl.setText("" + expns.getnotes());

        String eYN = expns.getstatus();
        String ein = expns.getiinclude();
        String eic = expns.geticompleted();

        // Order matters here. An excluded expense (include N) stays grey even if completed or
        // paid, and a completed one is green even if paid. Only then does Paid give yellow.
        // Everything else, including a recycled row's leftover colour, is reset to white.
        if (ein.equals("N")){
            convertView.setBackgroundColor(Color.LTGRAY);
        }else if (eic.equals("Y")){
            convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myGreen));
        }else if (eYN.equals("Paid")){
            convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myYellow));
        }else
            convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.myWhite));

        return convertView;
    }

    private class ViewHolder {
        TextView eType,eCostamtPer,eCostDtl,eOutst,eId,ePay;

    }

}

/*
 * Binds each doctor in a DoctorListBean to a row that shows the name and doctor code, and reuses
 * rows through a holder kept in the view tag.
 */
package com.daltetia.yyd.checkward.doctorList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltetia.yyd.R;

public class DoctorListAdapter extends BaseAdapter {
    Context mcontext;
    DoctorListBean mybean;
    /**
     * The bean may be null; getCount then reports zero, so the list asks for no rows.
     */
    public DoctorListAdapter(Context mcontext,DoctorListBean mybean){
        this.mcontext=mcontext;
        this.mybean=mybean;

    }
    @Override
    public int getCount() {
        // With a non-null bean the result list must also be non-null, since its size is read
        // directly.
        return mybean==null?0:mybean.getResult().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder myholder;
        // A null view means there is no recycled row; otherwise the holder stored in its tag is
        // reused and only the texts change.
        if(view==null){
            myholder=new viewHolder();
            view=LayoutInflater.from(mcontext).inflate(R.layout.doctor_item,null);
            myholder.doctorName=(TextView)view.findViewById(R.id.doctorname);
            myholder.workNumber=(TextView)view.findViewById(R.id.worknumber);
            view.setTag(myholder);
        }else{
            myholder=(viewHolder)view.getTag();
        }
        myholder.doctorName.setText(mybean.getResult().get(i).getDoctor_name());
        // The second column shows doctor_code, the same value the activity passes on when a row is
        // tapped.
        myholder.workNumber.setText(mybean.getResult().get(i).getDoctor_code());
        return view;
    }


    public static class viewHolder {
        TextView doctorName,workNumber;

    }
}

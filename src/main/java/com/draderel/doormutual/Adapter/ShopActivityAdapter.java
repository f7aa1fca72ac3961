/*
 * Fills a ListView with coupon tickets and lets the user claim one. getView reuses rows through a
 * tagged ViewHolder. It writes the shared title and the ticket's amount, state and date range, and
 * picks backgrounds from the classify code. Tapping a row's claim image posts the user id, device
 * and ticket id to the getTicketCode endpoint on a fresh NoHttp queue. The reply's data.error and
 * data.msg go to startDialog, which shows a LuckEventDialog. That dialog's buttons report back to
 * mOnClick, which dismisses the dialog through the field set by the latest startDialog.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draderel.doormutual.Activity.CouponActivity;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.ShopBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.NetUrl;
import com.draderel.doormutual.Utils.LuckEventDialog;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivityAdapter extends BaseAdapter {

    private ArrayList<ShopBean.Ticket> arr;
    private Context context;
    private int resID;
    private String title;
    /**
     * Shared across getView calls. Each call reassigns it from a new or recycled row before using
     * it.
     */
    ViewHolder holder = null;
    /**
     * Holds the most recent dialog so mOnClick can dismiss it. Each claim reply replaces it.
     */
    LuckEventDialog dialog;

    public ShopActivityAdapter(Context context, ArrayList<ShopBean.Ticket> arr, int resID, String title){
        this.context = context;
        this.arr = arr;
        this.resID = resID;
        this.title = title;
    }

    @Override
    public int getCount() {
        // arr must not be null, because its size is read directly. The log line runs on every
        // count query.
        Log.d("SQY", "getCount: "+arr.size());
        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        return arr.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A recycled row already carries its ViewHolder as a tag, so each inflated row looks up
        // its views only once.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(resID, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        // Every row shows the same title that was given to the constructor.
        holder.titleTV.setText(title);
        Log.d("SQY", "getView: arr.get(i).getReduce() "+arr.get(position).getReduce());
        holder.priceTV.setText(arr.get(position).getReduce());
        holder.detailTV.setText(arr.get(position).getState());
        // Start and end times are joined with a hyphen exactly as the bean returns them, with no
        // formatting.
        holder.dateTV.setText(arr.get(position).getStarttime()+"-"+arr.get(position).getEndtime());

        // Classify codes "1" to "4" choose the left background. "3" shows the 折 unit, while "1"
        // and "2" show 元. "4" shows no unit. For any other code, yuanTV keeps whatever a recycled
        // row last showed.
        if (arr.get(position).getClassify().equals("1")){
            holder.couponLL.setBackgroundResource(R.mipmap.btn_left_minus_n);
            holder.subImage.setBackgroundResource(R.mipmap.btn_right_claim_n);
            holder.priceTV.setText(arr.get(position).getReduce());
            holder.yuanTV.setText("元");
        }

        if (arr.get(position).getClassify().equals("2")){
            holder.couponLL.setBackgroundResource(R.mipmap.btn_left_cash_n);
            holder.subImage.setBackgroundResource(R.mipmap.btn_right_claim_n);
            holder.priceTV.setText(arr.get(position).getReduce());
            holder.yuanTV.setText("元");
        }

        if (arr.get(position).getClassify().equals("3")){
            holder.couponLL.setBackgroundResource(R.mipmap.btn_left_sale_n);
            holder.subImage.setBackgroundResource(R.mipmap.btn_right_claim_n);
            holder.priceTV.setText(arr.get(position).getReduce());
            holder.yuanTV.setText("折");

        }

        if (arr.get(position).getClassify().equals("4")){
            holder.couponLL.setBackgroundResource(R.mipmap.btn_left_gift_n);
            holder.yuanTV.setText("");
            holder.subImage.setBackgroundResource(R.mipmap.btn_right_claim_n);
            holder.priceTV.setText(arr.get(position).getReduce());
        }

        // A new listener is attached on every getView, so the captured position matches the ticket
        // the row now shows.
        holder.subImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"onClick",Toast.LENGTH_SHORT).show();

                // Each tap builds its own queue, and onFinish stops it after this one request.
                final RequestQueue requestQueue = NoHttp.newRequestQueue();
                StringRequest request = new StringRequest(NetUrl.getNetUrl("getTicketCode"));
                request.add("userid", Configure.USER.getUid());
                request.add("device", Configure.USER.getDevice());
                request.add("id", arr.get(position).getId());

                // The request is queued with the identifier 0, which the callbacks receive as
                // what.
                requestQueue.add(0, request, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Log.d("SQY", "SQY response: " + response.get());
                        try {
                            // The reply must be a JSON object whose data object has the string
                            // keys error and msg. A missing key or a non-JSON body throws
                            // JSONException, which is only printed, so no dialog appears.
                            JSONObject jsonObject = new JSONObject(response.get()).getJSONObject("data");
                            startDialog(jsonObject.getString("error"), jsonObject.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed request shows nothing. onFinish still stops the queue.
                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onFinish(int what) {
                        requestQueue.stop();

                    }
                });

            }
        });

        return view;
    }

    public class ViewHolder{
        private TextView titleTV;
        private TextView priceTV;
        private TextView detailTV;
        private TextView dateTV;
        private ImageView subImage;
        private LinearLayout couponLL;
        private TextView yuanTV;

        public ViewHolder(View view){
            titleTV = (TextView) view.findViewById(R.id.shop_coupon_title);
            priceTV = (TextView) view.findViewById(R.id.coupon_price_tv);
            detailTV = (TextView) view.findViewById(R.id.coupon_use_condition);
            dateTV = (TextView) view.findViewById(R.id.coupon_use_date);
            subImage = (ImageView) view.findViewById(R.id.imageButton);
            couponLL = (LinearLayout) view.findViewById(R.id.coupon_ll);
            yuanTV = (TextView) view.findViewById(R.id.yuan);
        }
    }

    private void startDialog(String error, String msg) {
        Log.d("SQY", "startDialog: ");
        // mOnClick is passed in so the dialog's see and submit buttons report to this adapter.
        dialog = new LuckEventDialog(context, 0, mOnClick);
        dialog.show();
        dialog.titleTV.setVisibility(View.VISIBLE);
        dialog.hintTV.setVisibility(View.VISIBLE);
        dialog.submitBtn.setVisibility(View.VISIBLE);

        dialog.eventLL.setVisibility(View.VISIBLE);
        // Error "1" switches to the failure background, sets the claim-failed title and the server
        // msg, and hides the see button. Any other value only shows the see button, and msg is not
        // used.
        if(error.equals("1")){
            dialog.eventLL.setBackgroundResource(R.mipmap.img_float_fail_n);
            dialog.titleTV.setText("领取失败");
            dialog.hintTV.setText(msg);
            dialog.seeBtn.setVisibility(View.GONE);
        }else{
            dialog.seeBtn.setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The see button opens CouponActivity from this adapter's context and then dismisses
            // the dialog. Submit only dismisses it, and other ids are ignored.
            switch (view.getId()) {
                case R.id.luckevent_dialog_see:
                    Intent intent = new Intent(context,CouponActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();

                    break;
                case R.id.luckevent_dialog_submit:
                    dialog.dismiss();

                    break;
            }
        }
    };
}

/*
 * Shows a paged list of entries fetched from a URL supplied in the fragment arguments, or an empty
 * placeholder when there are none. onCreate sends the request for page 1 with the user's id and
 * device, tagged with request code 0. onCreateView builds the list with an initially empty
 * adapter. obtainJsonData handles code 0 by parsing the reply, choosing the array according to the
 * "type" argument, and appending the resulting beans. mEmptyView is shared by every path and shown
 * whenever nothing can be displayed.
 */
package com.draderel.doormutual.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draderel.doormutual.Adapter.VipMoneyDetailAdapter;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.JavaBean.VipMoneyDetailBean;
import com.draderel.doormutual.R;
import com.draderel.doormutual.view.pulltorefresh.PullToRefreshRecyclerView;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipMoneyDetailFragment extends BaseFragment {
   private VipMoneyDetailAdapter mAdapter;
   private View mEmptyView;
   private PullToRefreshRecyclerView mRefreshView;
   private String mType;

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // getArguments must hold both "type" and "url". "type" is only ever compared with "0", so
      // any other value, including a missing one, selects the "bill" array later.
      this.mType = this.getArguments().getString("type");
      StringRequest request = new StringRequest(this.getArguments().getString("url"));
      request.add("userid", Configure.USER.getUid());
      request.add("device", Configure.USER.getDevice());
      // Only page 1 is requested here, and the adapter is appended to with addData, so a single
      // response fills the list.
      request.add("page", "1");
      this.noHttpGet(0, request);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      View view = inflater.inflate(R.layout.fragment_vip_money_detail, group, false);
      this.mEmptyView = view.findViewById(R.id.vip_detail_empty);
      this.mRefreshView = (PullToRefreshRecyclerView)view.findViewById(R.id.refresh_recycler);
      // The adapter starts with no data and receives items only through addData in obtainJsonData.
      this.mAdapter = new VipMoneyDetailAdapter(null);
      this.mRefreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this.getActivity()));
      this.mRefreshView.getRefreshableView().setAdapter(this.mAdapter);
      return view;
   }

   @Override
   protected void obtainJsonData(int what, Response<String> response) {
      super.obtainJsonData(what, response);
      // Logs the whole raw response body at error level, before any code check or parsing.
      Log.e("xf", response.get().toString());
      if(what == 0) {
         try {
            JSONObject data = (new JSONObject(response.get())).optJSONObject("data");
            // A reply with no "data" object is treated as an empty result and never reaches the
            // array lookup.
            if(data == null) {
               this.onNoData();
               return;
            }

            // type "0" lists come under "result", the others under "bill"
            JSONArray array;
            if("0".equals(this.mType)) {
               array = data.optJSONArray("result");
               if(array != null && array.length() != 0) {
                  this.mEmptyView.setVisibility(View.GONE);
               } else {
                  // An empty array shows the placeholder but does not return. The code continues
                  // to the loop, which adds nothing, and then to the count check.
                  this.onNoData();
               }
            } else {
               array = data.optJSONArray("bill");
               if(array != null && array.length() != 0) {
                  this.mEmptyView.setVisibility(View.GONE);
               } else {
                  this.onNoData();
               }
            }

            List<VipMoneyDetailBean> list = new ArrayList<>();
            // Reached only when the chosen key is missing. The placeholder is shown again and the
            // adapter stays as it was.
            if(array == null) {
               this.mEmptyView.setVisibility(View.VISIBLE);
               return;
            }

            int length = array.length();
            for(int index = 0; index < length; ++index) {
               // Each element becomes one bean. For example, a "bill" array of three objects
               // yields three beans, the placeholder stays hidden, and three rows are appended.
               list.add(new VipMoneyDetailBean(array.optJSONObject(index)));
            }

            this.mAdapter.addData(list);
            // Because addData appends, this checks the adapter's total row count and not only this
            // batch, so the placeholder appears only if the list is still empty overall.
            if(this.mAdapter.getItemCount() == 0) {
               this.mEmptyView.setVisibility(View.VISIBLE);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON also ends with the placeholder visible.
            this.mEmptyView.setVisibility(View.VISIBLE);
         }
      }
   }

   /**
    * Shared by the missing-"data" path and both empty-array branches, so all of them show the same
    * placeholder.
    */
   private void onNoData() {
      this.mEmptyView.setVisibility(View.VISIBLE);
   }
}

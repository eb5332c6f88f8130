/*
 * Lists a teacher's courses with name, start date and a reminder toggle image, and switches a
 * course's reminder when its image is tapped. Each tap posts the stored user id, a hashed
 * verification value, the course id and the opposite of the row's current type. The adapter never
 * changes its own list; on a response with code 1 it only sends message 1 to the Handler its owner
 * supplied, leaving reload and refresh to that owner. Row views are cached in a ViewHolder stored
 * as the row's tag.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.KeShiKaiGuan;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeShiKaiGuanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<KeShiKaiGuan.DataBean.ListsBean> list;
    private Context mContext;
    /**
     * Always replaced by the constructor's Handler, which is the one that receives the success
     * message.
     */
    private Handler handler=new Handler();
    public KeShiKaiGuanAdapter(Context mContext,List<KeShiKaiGuan.DataBean.ListsBean> list,Handler handler) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.handler=handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created with the row and read back from its tag on reuse, sparing
        // findViewById on each bind.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_keshikaiguan, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_kecheng = (TextView) convertView.findViewById(R.id.tv_kecheng);
            viewHolder.txt_keshi_tixing= (TextView) convertView.findViewById(R.id.txt_keshi_tixing);
            viewHolder.cb_toggle= (ImageView) convertView.findViewById(R.id.cb_toggle);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_kecheng.setText(list.get(position).getCourseName());
        viewHolder.txt_keshi_tixing.setText(list.get(position).getStartdate());
        // Type "1" shows anniu and any other value shows anniu1; the type must not be null, since
        // equals is called on it.
        if (list.get(position).getType().equals("1")){
            viewHolder.cb_toggle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.anniu));
        }else {
            viewHolder.cb_toggle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.anniu1));
        }
        // A new listener is set on every bind, so a recycled row acts on the position it was last
        // bound to.
        viewHolder.cb_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is built at tap time from the stored base address, so a change to that
                // preference applies from the next tap.
                String url = PreferenceUtils.getPrefString(mContext, PreferenceConstants.BASE_API_URL, "") + "/api/teacher/course/tixing";
                RequestParams params = new RequestParams();
                // parameters: verification, teacherId, courseId, type (1 reminder on, 2 reminder off)
                String muid = PreferenceUtils.getPrefString(mContext, PreferenceConstants.UID, "");
                params.addBodyParameter("teacherId", muid);
                // The verification value is the MD5 of the user id followed by a fixed suffix, in
                // lower case.
                params.addBodyParameter("verification", MD5.md5(muid+ "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
                params.addBodyParameter("courseId",list.get(position).getCourseId() );
                // request the opposite of the current state
                String type;
                // Example: a row with type "1" sends "2", and a row with "2" or any other value
                // sends "1".
                if(list.get(position).getType().equals("1")){
                    type="2";
                }else{
                    type="1";
                }
                params.addBodyParameter("type", type);
                HttpUtils httpUtils=new HttpUtils();
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException ex, String msg) {
                        // Failure only shows a toast; the toggle image keeps its state.
                        Toast.makeText(mContext, "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("ShakeActivity", responseInfo.result);
                        try {
                            // optInt gives 0 when "code" is absent, so only an explicit 1 notifies
                            // the owner; a body that is not JSON is caught and printed, and no
                            // message is sent.
                            int code = new JSONObject(responseInfo.result).optInt(
                                    "code");
                            if (code == 1) {

                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        return convertView;
    }
    public class ViewHolder {
        private TextView tv_kecheng;
        private TextView txt_keshi_tixing;
        private ImageView cb_toggle;
    }
}

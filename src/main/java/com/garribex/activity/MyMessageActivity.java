/*
 * Loads up to 100 of the user's messages in one page and shows each as a title, marked when
 * unread, over its content and creation time. The fetched beans and the adapter's row maps are two
 * parallel lists that showList keeps in the same order, so a tapped position indexes both. Tapping
 * an unread message posts a read request and, on success, reloads the whole list so the mark goes
 * away.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.MessageBean;
import com.garribex.model.entity.MessageInfoBean;
import com.garribex.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知: the user's messages. Tapping an unread one marks it read on the server, which lowers
 * the unread count that the My page and the My tab show.
 */
public class MyMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Replaced as a whole by each successful query; positions in it match positions in rows.
	 */
	private List<MessageInfoBean> list = new ArrayList<MessageInfoBean>();
	/**
	 * The SimpleAdapter holds this same list object, so showList refills it in place rather than
	 * replacing it, then notifies.
	 */
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessage);
		((TitleBar) findViewById(R.id.pageHeader)).setBarBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backPressed();
			}
		});
		ListView lv = (ListView) findViewById(R.id.lv);
		// The error_text view shows while rows is empty: before the first reply and when the user
		// has no messages.
		lv.setEmptyView(findViewById(R.id.error_text));
		adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		sendQuery();
	}

	private void sendQuery() {
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/findUserMessagePage");
		params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		// Only the first page of 100 is requested; any messages beyond that are not fetched.
		params.addQueryStringParameter("pageNum", "1");
		params.addQueryStringParameter("pageSize", "100");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				MessageBean bean = new Gson().fromJson(result, MessageBean.class);
				if ("success".equals(bean.getResult())) {
					// A null list from the server becomes an empty one, so showList and
					// onItemClick never meet null.
					list = bean.getList() == null ? new ArrayList<MessageInfoBean>() : bean.getList();
					showList();
				} else {
					toast(bean.getMsg());
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast(ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}
		});
	}

	private void showList() {
		rows.clear();
		for (MessageInfoBean m : list) {
			Map<String, String> row = new HashMap<String, String>();
			// readStatus "1" means read; any other value, null included, gets the unread prefix,
			// e.g. an unread "Hi" shows as "[未读] Hi".
			row.put("title", ("1".equals(m.getReadStatus()) ? "" : "[未读] ") + m.getTitle());
			row.put("content", m.getContent() + "  " + m.getCreateTime());
			rows.add(row);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final MessageInfoBean m = list.get(position);
		// Read messages do nothing on tap, so no request is sent for them.
		if ("1".equals(m.getReadStatus())) {
			return;
		}
		// No loading dialog here; the reload in sendQuery shows its own.
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/readUserMessage");
		params.addBodyParameter("userId", MyApplication.userBean.getUser().getUserId());
		params.addBodyParameter("messageId", m.getMessageId() + "");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					if ("success".equals(new JSONObject(result).optString("result"))) {
						// The reload refreshes both list and rows; a failed reply leaves the
						// screen unchanged.
						sendQuery();
					}
				} catch (JSONException e) {
					toast(e.toString());
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast(ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}

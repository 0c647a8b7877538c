/*
 * Search entry screen: shows earlier search keys as tappable labels and starts
 * ProductSearchActivity with a key as the "searchValue" extra, either typed and submitted from the
 * keyboard or taken from a tapped label. The history is kept in MyApplication as one string, which
 * initLabel splits on commas. A submitted key is saved there before the results screen opens, but
 * a tapped label is not saved again. Labels are rebuilt only in onCreate and after the delete row
 * clears the history.
 */
package com.garribex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.library.utils.StringUtils;
import com.garribex.Adapter.LabelAdapter;
import com.garribex.R;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.Label;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ImageView ivLeft;
	private LinearLayout llDel;
	private EditText etSearch;
	private CustomListView clvLabel;
	private LabelAdapter labelAdapter;
	private List<Label> labelList;
	/**
	 * Holds the label last tapped; replaced on every tap.
	 */
	private Label searchLabel = new Label();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		initView();

		initLabel();
	}

	void initView() {
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivLeft.setOnClickListener(this);

		etSearch=(EditText)findViewById(R.id.etSearch);
		llDel=(LinearLayout)findViewById(R.id.llDel);
		llDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 清除搜索历史
				MyApplication.getInstance().setSearchValueClear();
				// Rebuilds from the now-cleared history so the labels disappear at once.
				initLabel();
			}
		});
		etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled=false;
				// Search action or hardware search key. An empty or blank key only shows a toast,
				// and both cases report the event as handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
					String searchkey=etSearch.getText().toString().trim();
					//隐藏软键盘
					InputMethodManager inputmanger= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		            View decorView=getWindow().peekDecorView();
		            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
		            if(StringUtils.isNullOrEmpty(searchkey)){
		            	toast("请输入搜索的关键字");
		            }else{
		            	MyApplication.getInstance().setSearchValue(searchkey);
						Intent intent=new Intent(activity,ProductSearchActivity.class);
						intent.putExtra("searchValue", searchkey);
		    			startActivity(intent);
		            }
					handled=true;
				}
				return  handled;
			}
		});
		clvLabel = (CustomListView) findViewById(R.id.clvLabel);
		labelList = new ArrayList<Label>();
		labelAdapter = new LabelAdapter(activity);
		labelAdapter.setList(labelList);
		clvLabel.setDividerHeight(20);
		clvLabel.setDividerWidth(20);
		clvLabel.setAdapter(labelAdapter);
		clvLabel.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				searchLabel = (Label) labelAdapter.getItem(position);
				if(searchLabel!=null){
					Intent intent=new Intent(activity,ProductSearchActivity.class);
					intent.putExtra("searchValue", searchLabel.getTitle());
	    			startActivity(intent);
				}

			}
		});

		clvLabel.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reports the long press as handled and does nothing else.
				return true;
			}

		});

	}
	
	@Override
	protected void backPressed() {
	
		finish();
	}
	/**
	 * Required by the interface; the labels use the custom list's own listener set in initView.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivLeft:
			backPressed();
			break;
		}
	}
	
	private void initLabel() {
		labelList.clear();
		
		String[] searchList = MyApplication.getInstance().getSearchValue().split(",");
		int count = 0;
		if (searchList.length > 0) {
			// Walks the split entries from last to first and skips empty ones. It stops after the
			// 17th label, because count is checked after it is raised. Example: "a,,b" gives the
			// labels b, then a.
			for (int i = searchList.length - 1; i >= 0; i--) {
				if (!StringUtils.isNullOrEmpty(searchList[i])) {
					Label label = new Label();
					label.setTitle(searchList[i]);
					labelList.add(label);
					if (++count > 16)
						break;
				}
			}
		}

		labelAdapter.notifyDataSetChanged();
		// 列表高度根据内容自适应
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		clvLabel.setLayoutParams(lparams);
		clvLabel.invalidate();
	}

}

/*
 * Collects free-text feedback and sends it through FeedBackManager. A watcher keeps a
 * remaining-characters counter, in the form remaining/200, up to date as the user types. The
 * commit button rejects empty text with a toast and otherwise submits it with this activity's
 * handler. handMsg shows the server's result text and closes on success, or passes failures to
 * Utils.failProcess.
 */
package com.ixlaren.hunter.ui.activity.mine;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.login.FeedBackManager;
import com.ixlaren.hunter.model.HandlerTaskResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.Utils;

import java.io.File;

public class SuggestFeedbackActivity extends BaseActivity implements
		BackInterface {
	private TextView commitTv;
	private EditText feedbackEt;
	private TextView wordNumTv;

	/**
	 * Singleton obtained in initData and used by commitFeedback to send the text.
	 */
	private FeedBackManager feedBackMgr;

	@Override
	protected void initData() {
		feedBackMgr = FeedBackManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_suggest_feedback);

		Utils.initSystemBar(this, R.color.duck_white);

		CustomTitle customTitle = (CustomTitle) findViewById(R.id.customTitle);
		customTitle.setTitleBackgroundColor(R.color.white);
		customTitle.setTitleBackIcon(R.drawable.nav_back_green);
		customTitle.getBackLay().setVisibility(View.VISIBLE);
		customTitle.setTitleTextColor(R.color.black);
		commitTv = (TextView) findViewById(R.id.suggest_feedback_confirm_tv);
		feedbackEt = (EditText) findViewById(R.id.suggest_feedback_et);
		wordNumTv = (TextView) findViewById(R.id.word_num_counter_tv);

		Utils.customFont(this, commitTv, feedbackEt, wordNumTv);

		commitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitFeedback();
			}
		});
		feedbackEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					// File.separator is "/" on Android, so empty input shows "200/200".
					wordNumTv.setText(200 + File.separator + 200);
				} else {
					String feedback = s.toString();

					int len = feedback.length();
					// Counting is capped at 200. With 50 characters the counter reads "150/200".
					// With 230 the text is cut to 200 for counting only, giving "0/200", while the
					// field itself keeps all 230.
					if (len > 200) {
						feedback = feedback.substring(0, 200);
					}

					len = feedback.length();
					String len_str = (200 - len) + File.separator + 200;
					wordNumTv.setText(len_str);
				}
			}
		});
	}

	protected void commitFeedback() {
		String feedback_str = feedbackEt.getText().toString();
		// Empty text never reaches the manager; the user gets only the feedback_null_hint toast.
		if (TextUtils.isEmpty(feedback_str)) {
			Toast.makeText(this, getString(R.string.feedback_null_hint),
					Toast.LENGTH_SHORT).show();
		} else {
			// Sends the full field text, which is not cut to the 200 characters the counter uses.
			feedBackMgr.feedBack(feedback_str, handler);
		}
	}

	@Override
	protected void handMsg(Message msg) {
		// The base class handles the message first, then the cases below.
		super.handMsg(msg);
		switch (msg.what) {
		case 1060:
			// Success: obj is a HandlerTaskResult whose result text is shown before the screen
			// closes.
			Utils.toastText(this, ((HandlerTaskResult) msg.obj).getResult());
			finish();
			break;
		case 1061:
			// On failure the screen stays open, so the text can be sent again.
			Utils.failProcess(this, msg);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTitleBack() {
		this.finish();
	}

}

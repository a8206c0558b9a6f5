/*
 * Lets the user report a task by picking one reason and adding an optional description. On each
 * resume, ReportListManager is asked for the reason categories. The reply arrives in handMsg,
 * which stores the list and has showReportList inflate one tappable row per category. Tapping a
 * row records its category id and moves the selection mark to it. Confirm sends the task id, that
 * id and the typed text to ReportTaskManager, whose reply also lands in handMsg and closes the
 * screen on success.
 */
package com.ixlaren.hunter.ui.activity.taskdetail;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaren.hunter.R;
import com.ixlaren.hunter.manager.report.ReportListManager;
import com.ixlaren.hunter.manager.report.ReportTaskManager;
import com.ixlaren.hunter.model.report.ReportList;
import com.ixlaren.hunter.model.report.ReportListResult;
import com.ixlaren.hunter.model.report.ReportTaskResult;
import com.ixlaren.hunter.ui.activity.base.BackInterface;
import com.ixlaren.hunter.ui.activity.base.BaseActivity;
import com.ixlaren.hunter.ui.views.ViewCompat;
import com.ixlaren.hunter.ui.views.title.CustomTitle;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.Utils;

import java.util.List;

public class JuBaoActivity extends BaseActivity implements BackInterface{
	public static final String TASK_ID_EXTRA="JuBaoActivity.taskId";
	private String taskId;
	private ReportListManager reportListManager;
	private ReportTaskManager reportTaskManager;
	private LinearLayout reportReasonLl;
	private EditText detailDescEt;
	private Button cancelBtn;
	private Button jubaoBtn;
	private TextView reasonTitleTv;
	private List<ReportList> reportList;
	/**
	 * Category id of the tapped reason row; null means nothing is picked, and submission is then
	 * blocked.
	 */
	private Integer selectedReasonId;
	@Override
	public void onTitleBack() {
		finish();
	}
	@Override
	protected void initData() {
		taskId = getIntent().getStringExtra(TASK_ID_EXTRA);
		reportListManager = ReportListManager.getInstance_2();
		reportTaskManager = ReportTaskManager.getInstance_2();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_jubao);
		CustomTitle c = (CustomTitle) findViewById(R.id.customTitle);
		c.getBackLay().setVisibility(View.VISIBLE);
		c.setTitleBackIcon(R.drawable.nav_back_green);
		c.setTitleBackgroundColor(R.color.white);
		c.setTitleTextColor(R.color.lightblack2);
		Utils.initSystemBar(this, R.color.duck_white);		
		
		reportReasonLl=(LinearLayout) findViewById(R.id.report_task_reason_ll);
		detailDescEt=(EditText) findViewById(R.id.report_task_reason_detail_dec);
		cancelBtn=(Button) findViewById(R.id.report_cancel_btn);
		jubaoBtn=(Button) findViewById(R.id.report_confirm_btn);
		reasonTitleTv=(TextView) findViewById(R.id.jubao_title_text_tv);
	
		Utils.customFont(JuBaoActivity.this, detailDescEt);
		Utils.customFont(JuBaoActivity.this, reasonTitleTv);
		Utils.customFont(JuBaoActivity.this,new Button[]{cancelBtn,jubaoBtn});
		initEvents();
	}
	
	private void initEvents(){
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jubaoBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                reportTask();
			}
		});
	}
	
	protected void reportTask() {
		// With no reason picked, only a toast is shown and nothing is sent; the description is
		// optional and may go out empty.
		if (selectedReasonId==null) {
			Utils.toastText(JuBaoActivity.this, JuBaoActivity.this.getString(R.string.task_detail_more_report_reason_type_null));
		}else{
	     String desc=detailDescEt.getText().toString();
		 // The id goes out as text, so 7 becomes "7"; the reply comes back through handler to
		 // handMsg.
		 reportTaskManager.reportTask(taskId, selectedReasonId+"", desc, this.handler);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reasons are fetched again on every resume. Each success rebuilds the rows and shows them
		// all unselected, and clears selectedReasonId to match.
		reportListManager.reportList(this.handler);
	}
	
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		// report reasons loaded
		case 44:
			Object reportReasonSuccess = msg.obj;
	        // A null result leaves the existing rows and selection as they were.
	        if (reportReasonSuccess!=null) {
	        	ReportListResult reportListResult = (ReportListResult) reportReasonSuccess;
			    reportList = reportListResult.getReportCategoryList();
			    showReportList();
	        }
		break;
		// loading report reasons failed
		case 45:
			Utils.failProcess(JuBaoActivity.this, msg);
		break;
		// report submitted
		case 46:
			Object reportSuccess = msg.obj;
			// The screen closes only once a result object arrives; with a null object it stays
			// open and shows nothing.
			if (reportSuccess!=null) {
			  ReportTaskResult reportTaskResult = (ReportTaskResult) reportSuccess;
			  String res = reportTaskResult.getResult();
			  Utils.toastText(JuBaoActivity.this, res);
			  finish();
			}
		break;
		// submitting the report failed
		case 47:
			Utils.failProcess(JuBaoActivity.this, msg);
		break;
		default:
			break;
		}
	}
	private void showReportList(){
        // A null or empty list is ignored, keeping any rows already shown. Otherwise all rows are
        // rebuilt in list order, so child i of reportReasonLl belongs to reportList entry i.
        if (reportList!=null&&reportList.size()>=1) {
        	reportReasonLl.removeAllViews();
        	selectedReasonId=null;
        	  int size = reportList.size();
              for (int i=0;i<size;i++) {
                  final ReportList report=reportList.get(i);
                  boolean ifShowMiddleLine=false;
				  // Every row but the last gets a divider: with three reasons, rows 0 and 1 show
				  // one and row 2 does not, and a single reason shows none.
				  if (size>1&&(i<size-1)) {
					 ifShowMiddleLine=true;
				  }
              View v= getViewFromEntity(report,ifShowMiddleLine);
              v.setOnClickListener(new OnClickListener() {
            	  
    			@Override
    			public void onClick(View v) {
    			  ImageView	ifSelectedImg = (ImageView) v.findViewById(R.id.report_reason_select_img);
    			  // The id is stored first, then every mark is cleared and only this row's mark is
    			  // set; setting it before uncheckAll would have it overwritten.
    			  JuBaoActivity.this.selectedReasonId=report.getReportCategoryId();
    			  uncheckAll();
    			  ViewCompat.setBackground(ifSelectedImg, getResources().getDrawable(R.drawable.btn_select02));
    			}
              });
              reportReasonLl.addView(v);
              }   
		}
	}
	protected void uncheckAll() {
		// Relies on the rows matching reportList index for index. This holds because reportList is
		// only replaced right before showReportList, and an empty replacement makes this loop do
		// nothing.
		if (reportList!=null&&reportList.size()>=1) {
      	  int size = reportList.size();
          for (int i=0;i<size;i++) {
        	 View rl = reportReasonLl.getChildAt(i);
        	 ImageView img = (ImageView) rl.findViewById(R.id.report_reason_select_img);
        	 // Rows without the selection image are skipped.
        	 if (img!=null) {
        		 ViewCompat.setBackground(img, getResources().getDrawable(R.drawable.btn_noselect02));
        		 }
              }   
		}
		
	}
	
	/**
	 * Builds one unattached row showing the category text, an unselected mark, and the divider
	 * only when asked; the caller adds the row to reportReasonLl.
	 */
	private View getViewFromEntity(ReportList report,boolean ifShowMiddleLine) {
		View hunterView = LayoutInflater.from(this).inflate(R.layout.report_reason_item, null, false);
		 TextView repostReasonStrTv=(TextView) hunterView.findViewById(R.id.report_reason_text_tv);
		 ImageView ifSelectedImg=(ImageView) hunterView.findViewById(R.id.report_reason_select_img);
		 View divitor= hunterView.findViewById(R.id.report_reason_item_divitor);
		 String reason_str = report.getReportCategory();
		 DLog.d("TTTTT", "reason_str:"+reason_str);
		 repostReasonStrTv.setText(reason_str);
		 ViewCompat.setBackground(ifSelectedImg, getResources().getDrawable(R.drawable.btn_noselect02));
         if (ifShowMiddleLine) {
        	 Utils.showView(divitor);
		}else{
			Utils.hideView(divitor);
		}
		
		return hunterView;
	}

}

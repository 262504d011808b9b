/*
 * Lets the user submit a new schedule entry for a star, using a form with title, date, time,
 * address, description and qq fields that is sent through StarTripApi.addJourney. start() passes
 * the star name, id and avatar URL as extras, initView reads them into the header, and
 * bindListeners wires the date and time fields and a title length counter. Clicks on the title
 * bar's submit image and on both picker fields arrive through _onClick. submitTrip validates the
 * form, sends it and closes the screen on success.
 */
package com.star.app.starhomepage;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountManager;
import com.star.app.api.StarTripApi;
import com.star.app.network.ApiClient;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.OnDatePickedListener;
import com.star.app.listener.SafeClickListener;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.dialog.DatePickerDialog;
import com.star.app.dialog.TimePickerDialog;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.utils.AppUtils;
import com.star.app.utils.DialogHelper;
import com.star.app.utils.ImageLoader;
import com.star.app.widgets.ShapedImageView;

@Deprecated
public class ContributeTripActivity extends BaseTitleBarActivity implements ClickCallback {
    @BindView(R.id.head_iv)
    ShapedImageView headIv;
    @BindView(R.id.star_trip_tv)
    TextView starTripTv;
    @BindView(R.id.limit_tv)
    TextView limitTv;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.date_et)
    TextView dateEt;
    @BindView(R.id.time_et)
    TextView timeEt;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.desc_et)
    EditText descEt;
    @BindView(R.id.qq_et)
    EditText qqEt;


    /**
     * Filled from the intent extras in initView.
     */
    private String starName=null;
    private String starId=null;
    private String headUrl=null;
    /**
     * These hold the field texts copied by validateInput just before each submit.
     */
    private String title=null;
    private String date=null;
    private String time=null;
    private String address=null;
    private String desc=null;
    private String qq=null;

    /**
     * Created on the first click and reused on later opens.
     */
    private DatePickerDialog datePicker=null;
    private TimePickerDialog timePicker=null;

    /**
     * Current picker values, seeded with the current date and time; each pick updates both the
     * field and this value.
     */
    private String selectedDate=null;
    private String selectedTime=null;


    public static void start(Activity activity,String starName,String starId,String headUrl){
        Intent intent=new Intent(activity,ContributeTripActivity.class);
        intent.putExtra("starName",starName);
        intent.putExtra("starId",starId);
        intent.putExtra("headUrl",headUrl);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contribute_trip;
    }

    @Override
    public void initTitle() {
        setTitleText("贡献行程");
        setRightImage(R.drawable.submit);
        // SafeClickListener forwards to _onClick, which treats a view with id
        // title_bar_right_layout as the submit action.
        setRightClickListener(new SafeClickListener(this));
    }

    @Override
    public void initView() {
        starName=getIntent().getStringExtra("starName");
        starId=getIntent().getStringExtra("starId");
        headUrl=getIntent().getStringExtra("headUrl");

        starTripTv.setText(starName+"行程");
        ImageLoader.loadImage(this,headIv,headUrl,R.drawable.star_default_icon,R.drawable.star_default_icon,true);

        // Only the date field is pre-filled. The time field stays empty until a time is picked,
        // although selectedTime is seeded so the picker opens on the current time.
        selectedDate= AppUtils.getCurrentDate();
        selectedTime=AppUtils.getCurrentTime();
        dateEt.setText(selectedDate);
        bindListeners();
    }

    private void bindListeners() {
        dateEt.setOnClickListener(new SafeClickListener(this));
        timeEt.setOnClickListener(new SafeClickListener(this));
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String content=s.toString();
                if(TextUtils.isEmpty(content)){
                    // Shows the typed length against 15, for example "7/15" for seven characters.
                    limitTv.setText("0/15");
                }else{
                    limitTv.setText(content.length()+"/15");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     *@function 显示日期选择控件
     */
    public void showDatePicker(){
        // The first open builds the dialog with a callback that writes each pick back to
        // selectedDate and the field.
        if(datePicker==null){
            datePicker=new DatePickerDialog(this, new OnDatePickedListener() {
                @Override
                public void onPicked(String date) {
                    selectedDate=date;
                    dateEt.setText(selectedDate);
                }
            },selectedDate, 2);
        }
        // Every open, including the first, passes the latest selectedDate so the dialog starts
        // from the last pick.
        datePicker.setDate(selectedDate);
    }
    /**
     *@function 显示时间选择控件
     */
    public void showTimePicker(){
        if(timePicker==null){
            // Same lazy pattern as the date picker; picks go to selectedTime and the time field.
            timePicker=new TimePickerDialog(this, new OnDatePickedListener() {
                @Override
                public void onPicked(String time) {
                    selectedTime=time;
                    timeEt.setText(selectedTime);
                }
            },selectedTime);
        }
        timePicker.setTime(selectedTime);
    }


    /**
     * Copies every field into the member strings, then requires title, date, address and
     * description, while time and qq may be empty. On failure a toast asks for the required fields
     * and nothing is sent.
     */
    private boolean validateInput(){
        title=titleEt.getText().toString();
        date=dateEt.getText().toString();
        time=timeEt.getText().toString();
        address=addressEt.getText().toString();
        desc=descEt.getText().toString();
        qq=qqEt.getText().toString();

        if( !TextUtils.isEmpty(title)&&
                !TextUtils.isEmpty(date)&&
                !TextUtils.isEmpty(address)&&
                !TextUtils.isEmpty(desc)){
            return true;
        }else{
            DialogHelper.showToast("请输入必填字段！");
            return false;
        }
    }



    @Override
    public void _onClick(View v) {
        if(v.getId()==R.id.title_bar_right_layout){
            submitTrip();
        }else if(v.getId()==R.id.date_et){
            showDatePicker();
        }else if(v.getId()==R.id.time_et){
            showTimePicker();
        }

    }


    private void submitTrip(){
        if(!validateInput()){
            return;
        }
        // Sends the star id, the current user id, title, date, address, qq and description. The
        // loading observer is created with true for the current activity.
        ApiClient.getInstance().create(StarTripApi.class)
                .addJourney(starId, AccountManager.getUserId(),title,date,address,qq,desc)
                .compose(RxSchedulers.io())
                .subscribe(new LoadingObserver<RxBaseResponse>(this,true) {
                    @Override
                    public void onFinish() {

                    }
                    @Override
                    public void onFailure(Throwable e) {
                        DialogHelper.showToast("贡献失败！");
                    }
                    @Override
                    public void onSuccess(RxBaseResponse result) {
                        // The response can arrive after the screen is destroyed, so it returns
                        // without showing anything or finishing.
                        if(ContributeTripActivity.this.destroyed){
                            return;
                        }
                        if(result!=null){
                            String status=result.getStatus();
                            // Only status "_0000" counts as success, which shows a toast and
                            // closes the screen. Any other status shows the server message, or the
                            // generic failure text when that message is empty; a null response
                            // also shows the failure text.
                            if(TextUtils.equals("_0000",status)){
                                DialogHelper.showToast("贡献成功！");
                                finish();

                            }else{
                                String msg=result.getMessage();
                                if(TextUtils.isEmpty(msg)){
                                    msg="贡献失败！";
                                }
                                DialogHelper.showToast(msg);

                            }
                        }else{
                            DialogHelper.showToast("贡献失败！");
                        }
                    }
                });
    }


}

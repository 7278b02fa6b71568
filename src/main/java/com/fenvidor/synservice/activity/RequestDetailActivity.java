/*
 * Shows one service request to an engineer and lets them record an acknowledgement, notes, a
 * solution, an image, an on-hold date and reason, and QC values, then submits all of it as one
 * multipart update. onCreate binds the views and calls getRequestDetail. The detail callback fills
 * the screen and sets the fields that later checks read: serviceType, uploadFileUrl, the model and
 * order ids, strAck, initialSubmit and accept_type. An accepted request also calls getQcParam,
 * whose callback fills the QC list. The OK button validates the input, and statusUpdate then
 * builds a JSON payload that UploadFileToServer posts in the background; showAlert reports the
 * result.
 */
package com.fenvidor.synservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.adapter.RequestDetailRVA;
import com.fenvidor.synservice.model.AddedSpareModel;
import com.fenvidor.synservice.model.LoginResponse;
import com.fenvidor.synservice.model.QCModel;
import com.fenvidor.synservice.model.Qc_parameter_details;
import com.fenvidor.synservice.model.RequestDetail;
import com.fenvidor.synservice.model.SpareDetailModel;
import com.fenvidor.synservice.model.StatusUpdateModel;
import com.fenvidor.synservice.model.Work;
import com.fenvidor.synservice.request.QCRequest;
import com.fenvidor.synservice.request.RequestDetailRequest;
import com.fenvidor.synservice.util.AndroidMultiPartEntity;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.PreferencesUtil;
import com.fenvidor.synservice.util.SyndicateApplication;
import com.fenvidor.synservice.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are package-visible state shared by the click handlers, the network callbacks and
 * the upload task, so a value written in one callback is read later by the submit path.
 */
public class RequestDetailActivity extends AppCompatActivity {

    /**
     * Parsed from the ONHOLD_INFO extra and only serialized again with Gson when a menu item opens
     * another screen.
     */
    private Work work;
    EditText edDate, reason, eng_notes, eng_solution, edReason;
    TextView request_id, request_date, company_name, contact_name, address, area, pincode, mobile, landline, machine_status,
            serial_no, model_no, engineer_name, batch_no, problem;
    /**
     * The same key is used both to read the incoming Work and to pass it on to every screen opened
     * from the menu.
     */
    public static final String ONHOLD_INFO = "onhold_info";
    private Dialog reasonDialog, onHoldDialog;
    Button button;
    RadioGroup radio, radioAck;
    String datetime;
    RadioButton rb1, rb2, rbAccept, rbReject, rbLater;
    /**
     * These start as empty strings so that the isEmpty checks on submit work before the user has
     * entered anything. strAck is set either by the acknowledgement radio group or from the
     * server's eng_ack.
     */
    String strHoldDate = "", strHoldReason = "", strHoldNotes = "", strHoldSolution = "", strReason = "", workId, strAck = "", strStatus = "";
    ImageView image_upload;
    LinearLayout mainLayout, imageLayout, qcLayout, ackLayout, statusLayout;
    String serviceType;
    String strReqId, mId, uploadFileUrl;
    /**
     * Stays null until an image is picked; while it is null, no file part is added to the upload.
     */
    File uploadFile;
    /**
     * Byte length of the multipart body, used to scale transfer progress to a percentage.
     */
    long totalSize = 0;
    RecyclerView recyclerView;
    /**
     * Written by the QC callback and read item by item in statusUpdate, which sends each item's
     * master id and result value.
     */
    List<Qc_parameter_details> qc_parameter_details;
    /**
     * initialSubmit becomes "done" when the server already holds an acknowledgement and ""
     * otherwise. accept_type copies the server's eng_ack and drives the image and solution checks.
     */
    String model_id, sNo, initialSubmit = "", order_row_id, statusUpdateParam, accept_type;
    List<SpareDetailModel> addedSpareDetails;
    Button btnspares;
    Activity activity;
    Context context;
    ProgressDialog progressdialog;
    /**
     * Byte form of the picked image, filled in onActivityResult.
     */
    List<byte[]> imageByte;
    List<RequestDetail> requestDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requets_detail);
        activity = this;
        context = this;
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Work-in-Progress");
        Intent intent = getIntent();
        // workId arrives as its own extra and is used for the detail request, the QC request and
        // the req_id field of the update.
        work = new Gson().fromJson(intent.getStringExtra(ONHOLD_INFO), Work.class);
        workId = intent.getStringExtra("workId");

        image_upload = findViewById(R.id.image_upload);
        mainLayout = findViewById(R.id.mainLayout);
        qcLayout = findViewById(R.id.qcLayout);
        ackLayout = findViewById(R.id.ackLayout);
        statusLayout = findViewById(R.id.statusLayout);
        request_id = findViewById(R.id.request_id);
        request_date = findViewById(R.id.request_date);
        company_name = findViewById(R.id.company_name);
        contact_name = findViewById(R.id.contact_name);
        machine_status = findViewById(R.id.machine_status);
        serial_no = findViewById(R.id.serial_no);
        model_no = findViewById(R.id.model_no);
        engineer_name = findViewById(R.id.engineer_name);
        address = findViewById(R.id.address);
        area = findViewById(R.id.area);
        pincode = findViewById(R.id.pincode);
        mobile = findViewById(R.id.mobile);
        landline = findViewById(R.id.landline);
        eng_notes = findViewById(R.id.eng_notes);
        eng_solution = findViewById(R.id.eng_solution);
        radio = findViewById(R.id.radioGroup);
        radioAck = findViewById(R.id.radioGroupAck);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rbAccept = findViewById(R.id.rbAccept);
        rbReject = findViewById(R.id.rbReject);
        rbLater = findViewById(R.id.rbLater);
        btnspares = findViewById(R.id.add_spares);
        imageLayout = findViewById(R.id.imageLayout);

        // Tapping the image area opens the picker; the chosen file comes back through
        // onActivityResult.
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.Companion.with(RequestDetailActivity.this).start();
            }
        });

        recyclerView = findViewById(R.id.qcRV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The request is sent only after every view has been bound, because its callback writes
        // straight into those views.
        getRequestDetail();

        // Only the first child, at index 0, opens the on-hold dialog. Choosing the other option
        // leaves any earlier hold date and reason in their fields, and they are still sent.
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // After clearCheck the id is -1, findViewById returns null and indexOfChild gives
                // -1, so clearing the group does not reopen the dialog.
                View radioButton = radio.findViewById(i);
                int idx = radio.indexOfChild(radioButton);
                if (idx == 0) {
                    showOnholdDialog();
                }
            }
        });

        // Each choice records the acknowledgement and hides the spares button and the status
        // layout; reject and later also hide the QC layout.
        radioAck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rbAccept) {
                    strAck = "accept";
                    btnspares.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rbReject) {
                    strAck = "reject";
                    btnspares.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.GONE);
                    qcLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.rbLater) {
                    strAck = "later";
                    btnspares.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.GONE);
                    qcLayout.setVisibility(View.GONE);
                } else {
                    // Reached with -1 when the group is cleared, for example by the reason
                    // dialog's dismiss listener, which makes the acknowledgement empty again.
                    strAck = "";
                }
            }
        });
        button = findViewById(R.id.btn_ok);
        // Reads the notes and solution and maps the status choice: rb1 gives "9", rb2 gives "16",
        // and no choice gives "". Checks then run in a fixed order: acknowledgement, then image,
        // then solution.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strHoldNotes = eng_notes.getText().toString().trim();
                strHoldSolution = eng_solution.getText().toString().trim();
                // Both branches map the status and run the same checks in the same order, so a
                // request that is already acknowledged is validated just like a new one.
                if (!initialSubmit.isEmpty() && !initialSubmit.equals("")) {
                    if (radio.getCheckedRadioButtonId() == R.id.rb1)
                        strStatus = "9";
                    else if (radio.getCheckedRadioButtonId() == R.id.rb2)
                        strStatus = "16";
                    else strStatus = "";
                    if (!strAck.equals("") && !strAck.isEmpty()) {
                        // An image is required only when all of these hold: the server already has
                        // an acknowledgement, no new file was picked, the server sent no image
                        // URL, and the service type is one of the five listed. The comparison
                        // ignores case, so "Breakdown" lowercases to "breakdown" and matches.
                        if (!accept_type.isEmpty() && uploadFile == null && uploadFileUrl.isEmpty() && (serviceType.toLowerCase().equals("breakdown") || serviceType.toLowerCase().equals("troubleshooting") || serviceType.toLowerCase().equals("installation")
                                || serviceType.toLowerCase().equals("preventive") || serviceType.toLowerCase().equals("application_issue"))) {
                            new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Warning !!!")
                                    .setContentText("Image Required")
                                    .show();
                        } else if (!accept_type.isEmpty() && (strHoldSolution.equals("") || strHoldSolution.isEmpty())) {
                            new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Warning !!!")
                                    .setContentText("Engineer Solution Required")
                                    .show();
                        } else {
                            // Reached only when every check above has passed; it builds the
                            // payload and starts the upload.
                            statusUpdate();
                        }
                    } else {
                        new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Warning !!!")
                                .setContentText("Select Acknowledgement")
                                .show();
                    }
                } else {
                    if (radio.getCheckedRadioButtonId() == R.id.rb1)
                        strStatus = "9";
                    else if (radio.getCheckedRadioButtonId() == R.id.rb2)
                        strStatus = "16";
                    else strStatus = "";
                    if (!strAck.equals("") && !strAck.isEmpty()) {
                        if (!accept_type.isEmpty() && uploadFile == null && uploadFileUrl.isEmpty() && (serviceType.toLowerCase().equals("breakdown") || serviceType.toLowerCase().equals("troubleshooting") || serviceType.toLowerCase().equals("installation")
                                || serviceType.toLowerCase().equals("preventive") || serviceType.toLowerCase().equals("application_issue"))) {
                            new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Warning !!!")
                                    .setContentText("Image Required")
                                    .show();
                        } else if (!accept_type.isEmpty() && (strHoldSolution.equals("") || strHoldSolution.isEmpty())) {
                            new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Warning !!!")
                                    .setContentText("Engineer Solution Required")
                                    .show();
                        } else {
                            statusUpdate();
                        }
                    } else {
                        new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Warning !!!")
                                .setContentText("Select Acknowledgement")
                                .show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK result is treated as the picker's. A cancelled pick leaves the earlier
        // file and preview in place.
        if (resultCode == Activity.RESULT_OK) {

            // The picked file becomes the multipart part; it is also converted to bytes and shown
            // as a preview through Glide.
            uploadFile = ImagePicker.Companion.getFile(data);
            imageByte = Utility.fileToByte(Arrays.asList(uploadFile));
            Glide.with(this).load(Uri.fromFile(uploadFile)).into(image_upload);

        }

    }

    public void getRequestDetail() {

        // When the device is offline, no request is sent; the callback's alert box is shown
        // instead.
        if (SyndicateApplication.getInstance().isOnline()) {
            new RequestDetailRequest(getApplicationContext()).getRequest(workId, requestDetailCallBack);
        } else {
            requestDetailCallBack.showAlertBox();
        }
    }

    private final BaseCallBack<JSONObject> requestDetailCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            // Gson maps the whole response object onto RequestDetail before the status is checked.
            final RequestDetail response = new Gson().fromJson(data.toString(), RequestDetail.class);

            // Only status "1" fills the views and sets the ids; any other status leaves them as
            // they were in the layout.
            if (response.getStatus().equals("1")) {
                serviceType = response.getService_type();
                // A non-empty image URL from the server satisfies the image check on submit even
                // when no new file is picked. Glide shows the placeholder while loading or if
                // loading fails.
                uploadFileUrl = response.getService_image_name();
                Glide.with(RequestDetailActivity.this).load(uploadFileUrl)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(image_upload);
                request_id.setText("Request Id : " + response.getRequest_id());
                request_date.setText(response.getRequest_date());
                company_name.setText(response.getCompany_name());
                contact_name.setText(response.getContact_name());
                address.setText(response.getAddress());
                area.setText(response.getArea_name());
                pincode.setText(response.getPincode());
                mobile.setText(response.getCust_mobile());
                landline.setText(response.getLandline());
                machine_status.setText(response.getMachine_status());
                serial_no.setText(response.getSerial_no());
                model_no.setText(response.getModel());
                engineer_name.setText(response.getEmp_name());
                model_id = response.getModelid();
                sNo = response.getSerial_no();
                order_row_id = response.getOrder_row_id();
                strReqId = response.getRequest_id();
                mId = response.getModelid();

                // An empty eng_ack means the engineer has not acknowledged yet: the
                // acknowledgement choice is shown, QC is hidden and initialSubmit is reset.
                // Otherwise the saved choice is restored into strAck.
                if (response.getEng_ack().isEmpty() || response.getEng_ack().equals("")) {
                    initialSubmit = "";
                    ackLayout.setVisibility(View.VISIBLE);
                    qcLayout.setVisibility(View.GONE);
                } else {
                    ackLayout.setVisibility(View.GONE);
                    // An accepted request shows the spares button and the status choice, and is
                    // the only case that loads QC parameters.
                    if (response.getEng_ack().equals("accept")) {
                        initialSubmit = "done";
                        strAck = "accept";
                        btnspares.setVisibility(View.VISIBLE);
                        statusLayout.setVisibility(View.VISIBLE);
                        ackLayout.setVisibility(View.GONE);
                        // The condition holds whenever the model id is non-empty, so QC is
                        // requested only for a known model.
                        if (!mId.isEmpty() || !mId.equals("")) {
                            getQcParam(mId);
                        }
                    } else if (response.getEng_ack().equals("reject")) {
                        initialSubmit = "done";
                        strAck = "reject";
                        btnspares.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.VISIBLE);
                        ackLayout.setVisibility(View.GONE);
                        qcLayout.setVisibility(View.GONE);
                    } else if (response.getEng_ack().equals("later")) {
                        initialSubmit = "done";
                        strAck = "later";
                        btnspares.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.GONE);
                        ackLayout.setVisibility(View.GONE);
                        qcLayout.setVisibility(View.GONE);
                    }

                }


                // The listener captures this response, so the spares screen receives the model id
                // and the spare list from the latest detail load.
                btnspares.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(RequestDetailActivity.this, AddSparesActivity.class);
                        intent.putExtra("model_id", response.getModelid());
                        // The spare list is cast to Serializable to travel as an extra;
                        // statusUpdate reads spares from the "spares_detail" preference, not from
                        // this list.
                        intent.putExtra("sparesAdded", (Serializable) response.getSpare_Details());
                        startActivity(intent);
                    }
                });
            }

            // This check and the accept_type assignment run whatever the status is, so the image
            // area shows only when the server's acknowledgement is "accept".
            if (response.getEng_ack().equals("accept")) {
                imageLayout.setVisibility(View.VISIBLE);
            } else {
                imageLayout.setVisibility(View.GONE);
            }

            // Read on submit: an empty value skips both the image check and the solution check.
            accept_type = response.getEng_ack();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.work_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes the screen. Each numbered item opens a related screen and passes the same
        // Work as JSON under ONHOLD_INFO.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item1:
                Intent intent1 = new Intent(this, WorkHistoryActivity.class);
                // The Work is serialized again from the parsed object, not forwarded as the
                // original extra string.
                intent1.putExtra(ONHOLD_INFO, new Gson().toJson(work));
                startActivity(intent1);
                break;
            case R.id.item2:
                Intent intent2 = new Intent(this, WorkNotesActivity.class);
                intent2.putExtra(ONHOLD_INFO, new Gson().toJson(work));
                startActivity(intent2);
                break;
            case R.id.item3:
                Intent intent3 = new Intent(this, OnHoldActivity.class);
                intent3.putExtra(ONHOLD_INFO, new Gson().toJson(work));
                startActivity(intent3);
                break;
            case R.id.item4:
                Intent intent4 = new Intent(this, HisCustRemarksActivity.class);
                intent4.putExtra(ONHOLD_INFO, new Gson().toJson(work));
                startActivity(intent4);
                break;
            case R.id.item5:
                Intent intent5 = new Intent(this, HisCoNotesActivity.class);
                intent5.putExtra(ONHOLD_INFO, new Gson().toJson(work));
                startActivity(intent5);
                break;
            default:
                break;
        }

        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    private void showCalendar(final EditText editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final DatePicker picker = new DatePicker(activity);

        // Hiding the calendar view leaves only the spinner-style picker inside the dialog.
        picker.setCalendarViewShown(false);

        builder.setView(picker);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String month;
                String day;
                String year = String.valueOf(picker.getYear());
                // DatePicker months start at 0, so 1 is added. For example, month index 2 becomes
                // 3, which is padded to "03", and day 5 becomes "05".
                int monthValue = (picker.getMonth() + 1);
                if (String.valueOf(monthValue).length() == 1) {
                    month = "0" + String.valueOf(monthValue);
                } else {
                    month = String.valueOf(monthValue);
                }
                if (String.valueOf(picker.getDayOfMonth()).length() == 1) {
                    day = "0" + String.valueOf(picker.getDayOfMonth());
                } else {
                    day = String.valueOf(picker.getDayOfMonth());
                }
                // Written as yyyy-MM-dd, the same pattern the on-hold dialog uses for its default
                // date. Cancel leaves the text as it was.
                editText.setText(year + "-" + month + "-" + day);
            }
        });
        // Each tap builds a new dialog and picker, so the picker does not start at the date
        // already shown in the field.
        builder.show();
    }

    public void getQcParam(String modelId) {
        if (SyndicateApplication.getInstance().isOnline()) {
            // The QC request sends both the model id and the workId. When offline, the callback's
            // alert box is shown instead.
            new QCRequest(context).qc(modelId, workId, QCCallBack);
        } else {
            QCCallBack.showAlertBox();
        }
    }

    /**
     * Loads the QC parameters for the request's model into the RecyclerView.
     */
    private final BaseCallBack<JSONObject> QCCallBack = new BaseCallBack<JSONObject>(RequestDetailActivity.this) {

        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            QCModel qcModel = new Gson().fromJson(data.toString(), QCModel.class);
            // The list is stored before the status is checked, so statusUpdate sends whatever list
            // this response held, even when the QC layout is hidden.
            qc_parameter_details = qcModel.getQc_parameter_details();

            // Status "1" shows the QC layout; any other status hides it.
            if (qcModel.getStatus().equals("1")) {
                qcLayout.setVisibility(View.VISIBLE);
                // An adapter is attached only for a non-empty list. A null or empty list leaves
                // the layout visible with any earlier adapter still in place.
                if (qc_parameter_details != null && qc_parameter_details.size() > 0) {
                    RequestDetailRVA requestDetailRVA = new RequestDetailRVA(RequestDetailActivity.this, qc_parameter_details);
                    recyclerView.setAdapter(requestDetailRVA);

                }
            } else {
                qcLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds a new title-less dialog on each call and fills the date with today in yyyy-MM-dd.
     * Tapping the date field opens the calendar picker.
     */
    private void showOnholdDialog() {
        onHoldDialog = new Dialog(this);
        onHoldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        onHoldDialog.setContentView(R.layout.onhold_status);
        onHoldDialog.setCanceledOnTouchOutside(false);
        edDate = onHoldDialog.findViewById(R.id.Date);
        reason = onHoldDialog.findViewById(R.id.reason);
        // Calendar.getInstance gives the device's current local time.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        datetime = df.format(c.getTime());
        edDate.setText(datetime);
        edDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendar(edDate);
            }
        });
        Button okButton = onHoldDialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are stored before validation, so an empty reason is kept, and the
                // dismiss listener below relies on it.
                strHoldDate = edDate.getText().toString().trim();
                strHoldReason = reason.getText().toString().trim();
                // The dialog stays open until a non-blank reason is entered; trimming means a
                // reason of only spaces counts as empty.
                if (strHoldReason.isEmpty() || strHoldReason.equals("")) {
                    new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Valid On Hold Reason")
                            .show();
                } else {
                    onHoldDialog.cancel();
                }
            }
        });
        // Dismissing with an empty reason unchecks the status group, so "on hold" cannot stay
        // selected without a reason. Touches outside the dialog are ignored.
        onHoldDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A reason saved from an earlier opening of the dialog counts as non-empty here,
                // so the selection is kept.
                if (strHoldReason.isEmpty() || strHoldReason.equals(""))
                    radio.clearCheck();
                onHoldDialog.cancel();
            }
        });
        onHoldDialog.show();
    }

    /**
     * Follows the same pattern as the on-hold dialog, but for a single free-text reason held in
     * strReason.
     */
    private void showReasonDialog() {
        reasonDialog = new Dialog(this);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.dialog_reason);
        reasonDialog.setCanceledOnTouchOutside(false);
        edReason = reasonDialog.findViewById(R.id.reason);
        Button okButton = reasonDialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strReason = edReason.getText().toString().trim();
                if (strReason.isEmpty() || strReason.equals("")) {
                    new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Valid Reason")
                            .show();
                } else {
                    reasonDialog.cancel();
                }
            }
        });
        reasonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the acknowledgement group also resets strAck to "" through that group's
                // listener.
                if (strReason.isEmpty() || strReason.equals(""))
                    radioAck.clearCheck();
                reasonDialog.cancel();
            }
        });
        reasonDialog.show();
    }

    public void statusUpdate() {
        // The login response is stored as JSON under "response"; it supplies the user id and
        // employee id for the payload.
        String responseString = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
        // Parsing the stored json
        LoginResponse response = new Gson().fromJson(responseString, LoginResponse.class);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray qcjsonArray = new JSONArray();
        try {
            jsonObject.put("req_id", workId);
            jsonObject.put("modelid", model_id);
            jsonObject.put("order_row_id", order_row_id);
            jsonObject.put("serial_no", sNo);
            // The payload keys are fixed, including "eng_notess" and the "spares_detail"
            // preference key, so they must be left as they are.
            jsonObject.put("user_id", response.getID());
            jsonObject.put("emp_id", response.getEmp_id());
            jsonObject.put("eng_ack", strAck);
            jsonObject.put("status", strStatus);
            jsonObject.put("eng_notess", strHoldNotes);
            jsonObject.put("cust_solution", strHoldSolution);
            jsonObject.put("on_hold", strHoldDate);
            jsonObject.put("onhold_reason", strHoldReason);

            // Getting spares detail stored locally
            String strData = PreferencesUtil.getFromPrefs(getApplicationContext(), "spares_detail", "");

            // When the preference is empty, addedSpareDetails keeps any value from an earlier
            // call, or null on the first call.
            if (!strData.isEmpty() || !strData.equals("")) {
                AddedSpareModel addedSpareModel = new Gson().fromJson(strData, AddedSpareModel.class);
                addedSpareDetails = addedSpareModel.getSpareDetailModels();
            }

            // Each spare becomes one object; the "spare_name" key carries the spare's id.
            if (addedSpareDetails != null && addedSpareDetails.size() > 0) {

                for (int i = 0; i < addedSpareDetails.size(); i++) {
                    JSONObject obj = new JSONObject();

                    obj.put("spare_name", addedSpareDetails.get(i).getSpare_id());
                    obj.put("spare_qty", addedSpareDetails.get(i).getSpare_qty());
                    obj.put("amt", addedSpareDetails.get(i).getAmt());
                    obj.put("warranty_claim_status", addedSpareDetails.get(i).getWarranty_claim_status());
                    obj.put("desc_failure", addedSpareDetails.get(i).getDesc_failure());
                    obj.put("why_failure", addedSpareDetails.get(i).getWhy_failure());
                    obj.put("correct_action", addedSpareDetails.get(i).getCorrect_action());
                    jsonArray.put(obj);
                }

            }

            // Each QC item sends its master id and result value. An empty or null list still sends
            // an empty QC_Parameters array.
            if (qc_parameter_details != null && qc_parameter_details.size() > 0) {

                for (int i = 0; i < qc_parameter_details.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("QC_Master_Id", qc_parameter_details.get(i).getQc_master_id());
                    obj.put("Result_qc_value", qc_parameter_details.get(i).getResult_qc_value());
                    qcjsonArray.put(obj);
                }
            }

            // Both arrays are always attached, so the server receives empty arrays rather than
            // missing keys.
            jsonObject.put("Spares_list", jsonArray);
            jsonObject.put("QC_Parameters", qcjsonArray);

        } catch (JSONException e) {
            // A JSON error is only printed, so the payload built up to that point is still sent.
            e.printStackTrace();
        }

        Log.d("json", jsonObject.toString());

        // Kept in a field because the upload task reads it on its background thread.
        statusUpdateParam = jsonObject.toString();

        // Each call starts a new task; the progress dialog it shows cannot be cancelled.
        new UploadFileToServer().execute();

    }

    /**
     * Applies to an already parsed JSONObject the same success and error handling that showAlert
     * applies to the raw upload text.
     */
    private final BaseCallBack<JSONObject> statusUpdateCallback = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject data) {
            final StatusUpdateModel model = new Gson().fromJson(data.toString(), StatusUpdateModel.class);
            // Only status "1" counts as success; confirming it clears the stored spares and closes
            // the screen.
            if (model.getStatus().equals("1")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog
                        .setTitleText("Success !!!")
                        .setContentText(model.getResponse())
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Removing stored spare details
                                PreferencesUtil.removePrefs(getApplicationContext(), "spares_detail");
                                // The preference is cleared before the screen closes, so the
                                // spares are sent only once.
                                sweetAlertDialog.dismiss();
                                finish();
                            }
                        })
                        .show();

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setContentText(model.getResponse()).show();
            }
        }
    };

    /**
     * Called on the main thread from onPostExecute with the raw response text.
     */
    private void showAlert(String data) {
        // Status "1" means the update was accepted. Stored spares are removed only when the
        // success dialog is confirmed, so after an error they remain for the next submission.
        // A failed upload gives a plain message instead of the portal's JSON; it is shown as is.
        StatusUpdateModel model;
        try {
            model = new Gson().fromJson(data, StatusUpdateModel.class);
        } catch (JsonSyntaxException e) {
            model = null;
        }
        // Gson returns null for empty input, so an empty response also goes to the error branch.
        if (model != null && model.getStatus().equals("1")) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE);
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog
                    .setTitleText("Success !!!")
                    .setContentText(model.getResponse())
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Removing stored spare details
                            PreferencesUtil.removePrefs(getApplicationContext(), "spares_detail");
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    })
                    .show();

        } else {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(RequestDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
            // Shows the server's message when the text parsed, and otherwise the raw text, such as
            // the HTTP status message.
            sweetAlertDialog.setContentText(model != null ? model.getResponse() : data).show();
        }
    }

    /**
     * The upload runs in the background and reports progress on the main thread; its result goes
     * to showAlert.
     */
    class UploadFileToServer extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            // setting progress bar to zero
            progressdialog = new ProgressDialog(RequestDetailActivity.this);
            // The bar counts from 0 to 100 and matches the percentage published during the
            // transfer.
            progressdialog.setProgress(0);
            progressdialog.setIndeterminate(false);
            progressdialog.setTitle("Loading. Please wait...");
            progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressdialog.setCancelable(false);
            progressdialog.setMax(100);
            progressdialog.show();
            // The dialog is created before the background work starts, so onProgressUpdate always
            // has a dialog to update.
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // updating progress bar value
            progressdialog.setProgress(progress[0]);

        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread and reads uploadFile and statusUpdateParam from the
            // activity.
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = "";

            // A new client is made for each upload, and its connection manager is shut down in the
            // finally block.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(SyndicateApplication.getInstance().getBackendUrl() + "/Engapi/update_service_request");

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                                // The percentage is sent bytes over total bytes. For example,
                                // 50,000 of 200,000 bytes gives 0.25 × 100 = 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                // Adding file data to http body
                if (uploadFile != null)
                    entity.addPart("inv_file", new FileBody(uploadFile));

                // Extra parameters if you want to pass to server
                entity.addPart("update_req", new StringBody(statusUpdateParam));

                // The length is read once every part has been added, and before the request
                // streams the body and calls transferred.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                // The body is read only for a 200 response.
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 response returns the server body. Any other code returns a plain
                // message string in its place, which showAlert shows as it is.
                if (statusCode == HttpStatus.SC_OK) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    // This text is not JSON, so showAlert shows it as it is.
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                // Protocol and IO errors become their exception text and take the same path to
                // showAlert.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } finally {
                // Runs on every path, whether the call succeeded or threw.
                httpclient.getConnectionManager().shutdown();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("TAG", "Response from server: " + result);
            // The progress dialog is closed before the result dialog is shown. The result is
            // parsed as a StatusUpdateModel when it is one.
            progressdialog.dismiss();
            // showing the server response in an alert dialog
            showAlert(result);

            // Runs after the result dialog has been shown.
            super.onPostExecute(result);
        }

    }


}

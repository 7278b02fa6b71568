/*
 * Collects and submits a service request through a chain of dependent lookups. On creation it
 * loads customers, searchable serial numbers, service types and priorities. Picking a customer, or
 * a serial number in the serial search, fetches branches; picking a branch fetches contact details
 * and models; picking a model fetches category, brand, problem suggestions and serial numbers;
 * picking a serial number fetches warranty and machine status. Each lookup checks connectivity,
 * sends a request with one of the BaseCallBack fields, and that callback parses the JSON with
 * Gson, fills fields and rebuilds a spinner. The str* fields carry the chosen ids between steps,
 * and submit checks them in order before newService posts the assembled form.
 */
package com.fenvidor.synservice.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.adapter.CustomSpinnerAdapter;
import com.fenvidor.synservice.model.AssignToModel;
import com.fenvidor.synservice.model.BranchDetails;
import com.fenvidor.synservice.model.BranchDetailsModel;
import com.fenvidor.synservice.model.BranchModel;
import com.fenvidor.synservice.model.CustomerDetails;
import com.fenvidor.synservice.model.CustomerModel;
import com.fenvidor.synservice.model.DetailsByModel;
import com.fenvidor.synservice.model.LoginResponse;
import com.fenvidor.synservice.model.ModelDetails;
import com.fenvidor.synservice.model.NewServiceRequestModel;
import com.fenvidor.synservice.model.OrderDetails;
import com.fenvidor.synservice.model.OrderModel;
import com.fenvidor.synservice.model.SelectedProblemModel;
import com.fenvidor.synservice.model.SerialDetails;
import com.fenvidor.synservice.model.SerialnoDetails;
import com.fenvidor.synservice.model.SerialnoModel;
import com.fenvidor.synservice.model.ServicePriorityDetails;
import com.fenvidor.synservice.model.ServicePriorityModel;
import com.fenvidor.synservice.model.StypeDetails;
import com.fenvidor.synservice.model.StypeModel;
import com.fenvidor.synservice.request.BranchBySNoRequest;
import com.fenvidor.synservice.request.BranchDetailsRequest;
import com.fenvidor.synservice.request.BranchRequest;
import com.fenvidor.synservice.request.CustomerRequest;
import com.fenvidor.synservice.request.DetailsByModelRequest;
import com.fenvidor.synservice.request.NewServiceRequest;
import com.fenvidor.synservice.request.PriorityRequest;
import com.fenvidor.synservice.request.SNoRequest;
import com.fenvidor.synservice.request.ServiceTypeRequest;
import com.fenvidor.synservice.request.WarrantyMachineRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.PreferencesUtil;
import com.fenvidor.synservice.util.SyndicateApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A single screen whose listeners and callbacks all read and write the same selection fields, so a
 * later step depends on values left by earlier ones.
 */
public class NewRequestActivity extends AppCompatActivity {

    /**
     * Although named like a spinner, this is a free-text field with suggestions; a picked name is
     * matched back to customerDetails by company name, not by position.
     */
    AutoCompleteTextView custSpinner;
    /**
     * Most of these spinners show a prompt entry at position 0, so a real choice is at position p
     * and maps to index p-1 of the matching details list.
     */
    Spinner searchBySpinner, branchSpinner, serviceTypeSpinner, modelSpinner, sNoSpinner, serCatSpinner, prioritySpinner, searchSNoSpinner, assignToSpinner;
    /**
     * Selected values, mostly server ids; an empty string means the user went back to the prompt.
     * Apart from strProblem and strSelectedProblem, they stay null until a listener or callback
     * assigns them.
     */
    String strCustomerId, strCustomerName, strBranch, strEmail, strAdd, strAdd1, strMobile, strServiceType, strModel, strWarranty,
            strSNo, strCat, strSubCat, strProblem = "", strMachine, strSerCat, strSelectedProblem = "",
            service_zone_loc, zone_coverage, strPriority, strnotes, datetime, strSearchBy, strSearchSNo, strBrandName,
            strAssignTo, strCust, strZone;
    /**
     * edCustomerName is filled by branchCallBack with the company name, and submit reads the
     * customer name from this field rather than from the search field.
     */
    EditText edCustomerName, edMobile, edEmail, edAdd, edAdd1, edWarranty, edMachine, edZone, ednotes,  edCat, edSubCat, edBrandName;
    /**
     * Holds the chosen problem names separated by commas; submit maps each name back to its id
     * through selectedProblemList.
     */
    MultiAutoCompleteTextView edProblem;
    TextView currentDate, currentTime;

    LinearLayout custSpinLayout, sNoSpinLayout, submitLayout;
    View custView;
    Button submit;

    /**
     * Display lists for the spinners. Every list except custNameList starts with a prompt string,
     * which is why each listener subtracts one from the position.
     */
    ArrayList<String> custNameList, branchList, sTypeList, modelList, serialNoList, priorityList, searchByList, searchSNoList, serCatList, assignList;
    /**
     * Replaced by each customer response and scanned by name when a suggestion is clicked.
     */
    List<CustomerDetails> customerDetails;
    /**
     * Indexed with position-1 from searchSNoSpinner, so it must stay in step with searchSNoList.
     */
    List<SerialnoDetails> serialnoDetails;
    List<BranchDetails> branchDetails;
    List<SerialDetails> serialDetails;
    List<OrderDetails> orderDetails;
    List<ModelDetails> modelDetails;
    List<StypeDetails> stypeDetails;
    List<ServicePriorityDetails> servicePriorityDetails;
    /**
     * Pairs each problem category name with its id; rebuilt in branchByModelCallBack, and searched
     * by name on submit.
     */
    List<SelectedProblemModel> selectedProblemList;
    List<AssignToModel> assignToModels;


    /**
     * Binds views, sets the default date and time, seeds each list with its prompt, registers all
     * listeners and only then starts the four lookups that need no prior choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("New Service Request");

        custSpinner = findViewById(R.id.custSpinner);
        searchBySpinner = findViewById(R.id.searchBySpinner);
        branchSpinner = findViewById(R.id.branchSpinner);
        serviceTypeSpinner = findViewById(R.id.serviceTypeSpinner);
        modelSpinner = findViewById(R.id.modelSpinner);
        sNoSpinner = findViewById(R.id.sNoSpinner);
        serCatSpinner = findViewById(R.id.serCatSpinner);
        prioritySpinner = findViewById(R.id.prioritySpinner);
        searchSNoSpinner = findViewById(R.id.searchSNoSpinner);

        submitLayout = findViewById(R.id.submitLayout);
        sNoSpinLayout = findViewById(R.id.sNoSpinLayout);
        custSpinLayout = findViewById(R.id.custSpinLayout);
        submit = findViewById(R.id.submit);

        custView = findViewById(R.id.custView);

        edCustomerName = findViewById(R.id.edCustomerName);
        edMobile = findViewById(R.id.edMobile);
        edEmail = findViewById(R.id.edEmail);
        edAdd = findViewById(R.id.edAdd);
        edAdd1 = findViewById(R.id.edAdd1);
        edCat = findViewById(R.id.edCat);
        edSubCat = findViewById(R.id.edSubCat);
        edBrandName = findViewById(R.id.edBrandName);
        edWarranty = findViewById(R.id.edWarranty);
        edMachine = findViewById(R.id.edMachine);
        edZone = findViewById(R.id.edZone);
        ednotes = findViewById(R.id.ednotes);

        currentDate = findViewById(R.id.currentDate);
        currentTime = findViewById(R.id.currentTime);

        edProblem = findViewById(R.id.edProblem);
        // With the comma tokenizer each picked suggestion ends with a comma and a space, which
        // lets submit split the text on commas and trim the pieces.
        edProblem.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        selectedProblemList = new ArrayList<SelectedProblemModel>();

        // The default date uses the same year-month-day layout, with zero padding, that
        // showCalendar writes back, so request_date has one form whichever way the date was set.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        datetime = sdf.format(cal.getTime());
        currentDate.setText(datetime);

        // A 24-hour form, matching what the time picker writes back.
        SimpleDateFormat sdff = new SimpleDateFormat("HH:mm");
        currentTime.setText(sdff.format(cal.getTime()));


        currentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar();
            }
        });
        // The picker opens at the current clock time, not at the time already shown in the field.
        currentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cldr = Calendar.getInstance();
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);
                // time picker dialog
                TimePickerDialog picker = new TimePickerDialog(NewRequestActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                                        // Pads each part to two digits, so hour 9 and minute 5
                                        // become "09:05", the same form as the default time.
                                        currentTime.setText(String.format("%02d", sHour) + ":" + String.format("%02d", sMinute));
                            }
                        }, hour, minutes, true);
                picker.setTitle("Select Time");
                picker.show();
            }
        });

        custNameList = new ArrayList<>();
        searchByList = new ArrayList<>();
        // Position 0 is a prompt; submit rejects it by comparing the stored text with "Search By".
        searchByList.add("Search By");
        searchByList.add("Customer Name");
        searchByList.add("Serial No.");
        // The search type list is fixed, so its adapter is set once here, unlike the lists filled
        // by server responses.
        CustomSpinnerAdapter searchByAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, searchByList);
        searchBySpinner.setAdapter(searchByAdapter);

        searchSNoList = new ArrayList<>();
        searchSNoList.add("Select Serial No.");

        branchList = new ArrayList<>();
        branchList.add("Select Branch Name");
        sTypeList = new ArrayList<>();
        sTypeList.add("Select Service Type");
        priorityList = new ArrayList<>();
        priorityList.add("Select Service Priority");
        modelList = new ArrayList<>();
        modelList.add("Select Model");
        // The model and serial spinners get prompt-only adapters now; the model and serial
        // callbacks later replace them.
        CustomSpinnerAdapter modelAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, modelList);
        modelSpinner.setAdapter(modelAdapter);
        serialNoList = new ArrayList<>();
        serialNoList.add("Select Serial No.");
        CustomSpinnerAdapter serialAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, serialNoList);
        sNoSpinner.setAdapter(serialAdapter);
        CustomSpinnerAdapter branchAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, branchList);
        branchSpinner.setAdapter(branchAdapter);
        serCatList = new ArrayList<>();
        serCatList.add("Search Service Category");
        CustomSpinnerAdapter serCatAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, serCatList);
        serCatSpinner.setAdapter(serCatAdapter);





        // Switches between the two ways of finding a customer; only the matching input area stays
        // visible.
        searchBySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The text, not the position, is kept, because submit compares it with the prompt
                // string.
                strSearchBy = searchByList.get(position);
                // Clears the name left by a previous lookup, so a changed search mode must produce
                // a new lookup before submit accepts it.
                edCustomerName.setText("");
                // Position 1 searches by customer name, 2 by serial number, and the prompt at 0
                // hides both inputs.
                if (position == 1) {
                    sNoSpinLayout.setVisibility(View.GONE);
                    custSpinLayout.setVisibility(View.VISIBLE);
                }else if (position == 2) {
                    sNoSpinLayout.setVisibility(View.VISIBLE);
                    custSpinLayout.setVisibility(View.GONE);
                }else{
                    sNoSpinLayout.setVisibility(View.GONE);
                    custSpinLayout.setVisibility(View.GONE);
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });


        // Opens the full suggestion list on any touch without typing; returning false lets the
        // field still take focus and place its cursor.
        custSpinner.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                custSpinner.showDropDown();
                return false;
            }
        });

        // A clicked suggestion puts its text in the field, and that text is then looked up in
        // customerDetails.
        custSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Resets the serial-number search to its prompt so only one search path drives the
                // branch lookup.
                edCustomerName.setText("");
                searchSNoSpinner.setSelection(0);
                // Both tests check for empty text; an empty field clears the chosen customer.
                if (!custSpinner.getText().toString().equals("") && !custSpinner.getText().toString().isEmpty()) {
                    // match the picked text back to its customer entry
                    for (int j = 0; j < customerDetails.size(); j++) {
                        if (customerDetails.get(j).getCompany_name().trim().equals(custSpinner.getText().toString().trim())) {
                            strCustomerName = customerDetails.get(j).getCompany_name();
                            strCustomerId = customerDetails.get(j).getId();
                            // The branch response, not this listener, fills edCustomerName and the
                            // branch spinner.
                            getBranch(strCustomerId);
                        }
                    }
                } else {
                    // With no text, the customer name and id are reset to empty.
                    strCustomerName = "";
                    strCustomerId = "";
                }
            }
        });

        // The serial search reaches the same branch callback as the customer search, through
        // getBranchBySNo.
        searchSNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clears both customer inputs so the name must come from this serial lookup's
                // response.
                edCustomerName.setText("");
                custSpinner.setText("");
                // Position 0 is the prompt and does nothing; position 3, for example, reads
                // serialnoDetails entry 2. The order id, not the serial text, is sent.
                if (position > 0) {
                    strSearchSNo = serialnoDetails.get(position-1).getOrder_id();
                    getBranchBySNo(strSearchSNo);
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Each real branch choice fetches that branch's contact details and its models.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (pos > 0) {
                    // Position 2, for example, takes branchDetails entry 1, in step with
                    // branchList because both were rebuilt from the same response.
                    strBranch = branchDetails.get(pos-1).getId();
                    getBranchDetails(strBranch);
                } else {
                    // Empty, not null, so submit shows "Select Branch Name".
                    strBranch = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Only records the chosen type id; no further lookup depends on it.
        serviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (pos > 0) {
                    strServiceType = stypeDetails.get(pos-1).getId();
                } else {
                    strServiceType = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Choosing a model fetches its details and serial numbers for the current customer.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (pos > 0) {
                    strModel = modelDetails.get(pos-1).getId();
                    // strCustomerId here is the id set by the branch response or by the name
                    // search.
                    getDetailsByModel(strModel, strCustomerId);
                } else {
                    strModel = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Choosing a serial number fetches its warranty and machine status.
        sNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (pos > 0) {
                    // The serial text itself is stored and later sent as serial_no.
                    strSNo = serialDetails.get(pos-1).getSerial_no();
                    getWarrantyMachine(strSNo);
                } else {
                    strSNo = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });


        // The priority name text is stored and sent, not an id.
        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (pos > 0) {
                    strPriority = servicePriorityDetails.get(pos-1).getServicepriority();
                } else {
                    strPriority = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // These four lookups need no earlier choice; the others are started from the listeners
        // above.
        getCustomers();
        getSno();
        getServiceType();
        getPriority();

        // Reads the latest field text, builds the problem string, runs the checks in order and
        // submits only when every check passes.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strnotes = ednotes.getText().toString();
                // Taken from the field the branch response fills, so a customer counts only after
                // a successful branch lookup.
                strCustomerName = edCustomerName.getText().toString();

                // Each comma-separated name that equals a known category adds "id-category,"; with
                // entries (7, Noise) and (9, Leak), the text "Noise, Leak" gives
                // "7-Noise,9-Leak,". Names not in the list are dropped, and a repeated name is
                // added again.
                strProblem = edProblem.getText().toString().trim();
                strSelectedProblem = "";
                String[] lines = strProblem.split(",");
                if(lines.length > 0){
                    for (int i = 0; i < lines.length; i++) {
                        for (int j = 0; j < selectedProblemList.size(); j++) {
                            if (selectedProblemList.get(j).getCategory().equals(lines[i].trim())) {
                                    strSelectedProblem = strSelectedProblem + selectedProblemList.get(j).getId() + "-" + selectedProblemList.get(j).getCategory() + ",";
                            }
                        }
                    }
                }
                // The first failing check shows its warning and stops; the order sets which
                // message the user sees when several fields are missing.
                if (strSearchBy.equals("Search By")) {
                    new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText("Select Search Type").show();
                } else if (strCustomerName.isEmpty() || strCustomerName.equals("")) {
                    new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText("Select Customer Name / Serial No.").show();
                } else if (strBranch.equals("") || strBranch.isEmpty()) {
                    new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText("Select Branch Name").show();
                } else if (strServiceType.equals("") || strServiceType.isEmpty()) {
                    new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText("Select Service Type").show();
                } else if (strModel.equals("") || strModel.isEmpty()) {
                    new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText("Select Model").show();
                } else if (strSNo.equals("") || strSNo.isEmpty()) {
                    new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText("Select Serial No.").show();
                } else if (strSelectedProblem.equals("") || strSelectedProblem.isEmpty()) {
                    new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText("Enter Valid Problem").show();
                } else if (strPriority.equals("") || strPriority.isEmpty()) {
                    new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText("Select Service Priority").show();
                } else if (strnotes.equals("") || strnotes.isEmpty()) {
                    new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText("Enter Valid Notes").show();
                } else {
                    // Reached only when every required selection and both text fields hold a
                    // value.
                    newService();
                }
            }
        });

    }

    /**
     * Each lookup method follows the same form: send the request when online, or else let the
     * callback show its offline alert.
     */
    public void getCustomers(){
        if (SyndicateApplication.getInstance().isOnline()) {
            new CustomerRequest(getApplicationContext()).customer(customerCallBack);
        }else {
            customerCallBack.showAlertBox();
        }
    }

    /**
     * Status "1" is the success marker in every response handled here. Names are appended after
     * whatever custNameList already holds, and getCustomers is called only from onCreate.
     */
    private final BaseCallBack<JSONObject> customerCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            CustomerModel customerModel = gson.fromJson(response.toString(), CustomerModel.class);
            // Assigned before the status test, so even a failed response replaces the list that
            // the suggestion click searches.
            customerDetails = customerModel.getCustomerDetails();
            if (customerModel.getStatus().equals("1")) {
                if (customerDetails != null && customerDetails.size() > 0) {
                    for (int j = 0; j < customerDetails.size(); j++) {
                        custNameList.add(customerDetails.get(j).getCompany_name());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewRequestActivity.this,   android.R.layout.simple_list_item_1, custNameList);
                    custSpinner.setAdapter(adapter);
                    // Suggestions appear after one typed character.
                    custSpinner.setThreshold(1);
                }
            }
        }
    };

    /**
     * Loads the serial numbers offered by the serial-number search.
     */
    public void getSno(){
        if (SyndicateApplication.getInstance().isOnline()) {
            new SNoRequest(getApplicationContext()).sNo(sNoCallBack);
        }else {
            sNoCallBack.showAlertBox();
        }
    }

    /**
     * Fills the serial-number search spinner; it has no adapter until this callback sets one.
     */
    private final BaseCallBack<JSONObject> sNoCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            SerialnoModel serialnoModel = gson.fromJson(response.toString(), SerialnoModel.class);
            serialnoDetails = serialnoModel.getSerialnoDetails();
            // On success with entries, the list is rebuilt as the prompt plus each serial number,
            // in step with serialnoDetails. Success with no entries sets no adapter, and any other
            // status shows the current list unchanged.
            if (serialnoModel.getStatus().equals("1")) {
                if (serialnoDetails != null && serialnoDetails.size() > 0) {
                    searchSNoList.clear();
                    searchSNoList.add("Select Serial No.");
                    for (int j = 0; j < serialnoDetails.size(); j++) {
                        searchSNoList.add(serialnoDetails.get(j).getSerial_no());
                    }
                    CustomSpinnerAdapter searchSNoAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, searchSNoList);
                    searchSNoSpinner.setAdapter(searchSNoAdapter);
                }
            } else {
                CustomSpinnerAdapter searchSNoAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, searchSNoList);
                searchSNoSpinner.setAdapter(searchSNoAdapter);
            }
        }
    };

    /**
     * Loads the branches of the given customer into branchCallBack.
     */
    public void getBranch(String custId){
        if (SyndicateApplication.getInstance().isOnline()) {
            new BranchRequest(getApplicationContext()).branch(custId, branchCallBack);
        }else {
            branchCallBack.showAlertBox();
        }
    }

    /**
     * Shared by the customer and serial searches, so it must handle both kinds of response.
     */
    private final BaseCallBack<JSONObject> branchCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            BranchModel branchModel = gson.fromJson(response.toString(), BranchModel.class);
            // The list is cleared and re-seeded even on failure, so the branch spinner falls back
            // to the prompt alone.
            branchDetails = branchModel.getBranchDetails();
            // Cleared and re-seeded so branch positions match the new branchDetails, even when it
            // holds none; the previous branch choice is discarded.
            branchList.clear();
            branchList.add("Select Branch Name");
            if (branchModel.getStatus().equals("1")) {
                // The id in the response replaces strCustomerId, which is how a serial-number
                // search supplies a customer id for the model lookup.
                strCustomerId = branchModel.getId();
                // The customer name check on submit depends on this field being filled here.
                edCustomerName.setText(branchModel.getCompany_name());
                if (branchDetails != null && branchDetails.size() > 0) {
                    for (int j = 0; j < branchDetails.size(); j++) {
                        branchList.add(branchDetails.get(j).getBranch_name());
                    }
                }
            }
            CustomSpinnerAdapter branchAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, branchList);
            branchSpinner.setAdapter(branchAdapter);
        }
    };

    /**
     * Fetches contact details and models for one branch.
     */
    public void getBranchDetails(String branchId){
        if (SyndicateApplication.getInstance().isOnline()) {
            new BranchDetailsRequest(getApplicationContext()).branchDetails(branchId, branchdetailCallBack);
        }else {
            branchdetailCallBack.showAlertBox();
        }
    }

    private final BaseCallBack<JSONObject> branchdetailCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            BranchDetailsModel branchDetailsModel = gson.fromJson(response.toString(), BranchDetailsModel.class);
            modelDetails = branchDetailsModel.getModelDetails();
            // Cleared and re-seeded so model positions match the new modelDetails, even when it
            // holds none.
            modelList.clear();
            modelList.add("Select Model");
            if (branchDetailsModel.getStatus().equals("1")) {
                // Contact fields are shown for the user and are read back from the fields when the
                // request is built.
                edMobile.setText(branchDetailsModel.getMobile());
                edEmail.setText(branchDetailsModel.getEmail_id());
                edAdd.setText(branchDetailsModel.getAddress());
                edAdd1.setText(branchDetailsModel.getAddress1());
                edZone.setText(branchDetailsModel.getService_loc());
                // These two are not displayed; they are kept only to be sent as servicelocationid
                // and service_loc_coverage.
                service_zone_loc = branchDetailsModel.getService_zone_loc();
                zone_coverage = branchDetailsModel.getZone_coverage();
                if (modelDetails != null && modelDetails.size() > 0) {
                    for (int j = 0; j < modelDetails.size(); j++) {
                        modelList.add(modelDetails.get(j).getModel());
                    }
                }
            }
            CustomSpinnerAdapter modelAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, modelList);
            modelSpinner.setAdapter(modelAdapter);
        }
    };

    /**
     * Sends the order id but reuses branchCallBack, so both searches end in the same branch
     * handling.
     */
    public void getBranchBySNo(String strSearchSNo){
        if (SyndicateApplication.getInstance().isOnline()) {
            new BranchBySNoRequest(getApplicationContext()).branchBySNo(strSearchSNo, branchCallBack);
        }else {
            branchCallBack.showAlertBox();
        }
    }

    /**
     * Loads service types once, from onCreate.
     */
    public void getServiceType(){
        if (SyndicateApplication.getInstance().isOnline()) {
            new ServiceTypeRequest(getApplicationContext()).serviceType(sTypeCallBack);
        }else {
            sTypeCallBack.showAlertBox();
        }
    }

    /**
     * Appends to sTypeList without clearing it; that works because the list holds only the prompt
     * when this single load runs.
     */
    private final BaseCallBack<JSONObject> sTypeCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            StypeModel stypeModel = gson.fromJson(response.toString(), StypeModel.class);
            stypeDetails = stypeModel.getStypeDetails();
            // Any status other than success shows the prompt-only list. Success with no entries
            // leaves the spinner without an adapter.
            if (stypeModel.getStatus().equals("1")) {
                if (stypeDetails != null && stypeDetails.size() > 0) {
                    for (int j = 0; j < stypeDetails.size(); j++) {
                        sTypeList.add(stypeDetails.get(j).getType());
                    }
                    CustomSpinnerAdapter stypeAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, sTypeList);
                    serviceTypeSpinner.setAdapter(stypeAdapter);
                }
            } else {
                CustomSpinnerAdapter stypeAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, sTypeList);
                serviceTypeSpinner.setAdapter(stypeAdapter);
            }
        }
    };

    /**
     * The first argument is the model id; the customer id narrows the serial numbers returned.
     */
    public void getDetailsByModel(String params, String custId){
        if (SyndicateApplication.getInstance().isOnline()) {
            new DetailsByModelRequest(getApplicationContext()).detailsByModel(params, custId, branchByModelCallBack);
        }else {
            branchByModelCallBack.showAlertBox();
        }
    }

    /**
     * Fills category, brand and problem suggestions, and rebuilds the serial spinner for the
     * chosen model.
     */
    private final BaseCallBack<JSONObject> branchByModelCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            DetailsByModel detailsByModel = gson.fromJson(response.toString(), DetailsByModel.class);
            serialDetails = detailsByModel.getSerialDetails();
            // Cleared and re-seeded so serial positions match the new serialDetails, even when it
            // holds none.
            serialNoList.clear();
            serialNoList.add("Select Serial No.");
            if (detailsByModel.getStatus().equals("1")) {
                edCat.setText(detailsByModel.getProduct_category());
                edSubCat.setText(detailsByModel.getSubcat_name());
                edBrandName.setText(detailsByModel.getBrand_name());
                // The displayed texts and these ids come from separate response fields; only the
                // ids are sent.
                strCat = detailsByModel.getCategory();
                strSubCat = detailsByModel.getSubcategory();
                strBrandName = detailsByModel.getBrand();
                // The problem list and its suggestions are replaced only when the response has
                // problems; otherwise those of the previous model remain.
                if (detailsByModel.getProblemDetails().size() > 0) {
                    // arr and selectedProblemList are filled by the same loop, so suggestion i is
                    // the category of entry i. This is what lets submit find an id for a picked
                    // name.
                    String[] arr = new String[detailsByModel.getProblemDetails().size()];
                    selectedProblemList = new ArrayList<>();
                    selectedProblemList.clear();
                    for (int i = 0; i < detailsByModel.getProblemDetails().size(); i++) {
                        arr[i] = detailsByModel.getProblemDetails().get(i).getProb_category();
                        SelectedProblemModel selectedProblemModel = new SelectedProblemModel();
                        selectedProblemModel.setId(detailsByModel.getProblemDetails().get(i).getProb_cat_val());
                        selectedProblemModel.setCategory(detailsByModel.getProblemDetails().get(i).getProb_category());
                        selectedProblemList.add(selectedProblemModel);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(NewRequestActivity.this, android.R.layout.simple_list_item_1, arr);
                    edProblem.setAdapter(adapter);
                    edProblem.setThreshold(1);
                }
                if (serialDetails != null && serialDetails.size() > 0) {
                    for (int j = 0; j < serialDetails.size(); j++) {
                        serialNoList.add(serialDetails.get(j).getSerial_no());
                    }
                }
            }
            CustomSpinnerAdapter serialAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, serialNoList);
            sNoSpinner.setAdapter(serialAdapter);
        }
    };

    /**
     * Looks up warranty and machine status for one serial number.
     */
    public void getWarrantyMachine(String sno){
        if (SyndicateApplication.getInstance().isOnline()) {
            new WarrantyMachineRequest(getApplicationContext()).warrantyMachine(sno, warrantyMachineCallBack);
        }else {
            warrantyMachineCallBack.showAlertBox();
        }
    }

    private final BaseCallBack<JSONObject> warrantyMachineCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            OrderModel orderModel = gson.fromJson(response.toString(), OrderModel.class);
            orderDetails = orderModel.getOrderDetails();
            if (orderModel.getStatus().equals("1")) {
                // Only the first order entry is read.
                edWarranty.setText(orderDetails.get(0).getPrev_main());
                edMachine.setText(orderDetails.get(0).getMachine_status());
            }
        }
    };

    /**
     * Loads service priorities once, from onCreate.
     */
    public void getPriority(){
        if (SyndicateApplication.getInstance().isOnline()) {
            new PriorityRequest(getApplicationContext()).priority(priorityCallBack);
        }else {
            priorityCallBack.showAlertBox();
        }
    }

    /**
     * Like the service type load, it appends to a list that holds only its prompt at this point,
     * and a failed status shows the prompt alone.
     */
    private final BaseCallBack<JSONObject> priorityCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            ServicePriorityModel servicePriorityModel = gson.fromJson(response.toString(), ServicePriorityModel.class);
            servicePriorityDetails = servicePriorityModel.getServicePriorityDetails();
            if (servicePriorityModel.getStatus().equals("1")) {
                if (servicePriorityDetails != null && servicePriorityDetails.size() > 0) {
                    for (int j = 0; j < servicePriorityDetails.size(); j++) {
                        priorityList.add(servicePriorityDetails.get(j).getServicepriority());
                    }
                    CustomSpinnerAdapter priorityAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, priorityList);
                    prioritySpinner.setAdapter(priorityAdapter);
                }
            } else {
                CustomSpinnerAdapter priorityAdapter = new CustomSpinnerAdapter(NewRequestActivity.this, priorityList);
                prioritySpinner.setAdapter(priorityAdapter);
            }
        }
    };

    /**
     * Shows a date picker inside a plain dialog; Cancel leaves the date unchanged and Set writes
     * the picked date.
     */
    private void showCalendar() {
        // create an AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final DatePicker pickerDate = new DatePicker(this);
        // Hides the calendar grid so the picker shows only its date fields.
        pickerDate.setCalendarViewShown(false);
        // set the custom layout
        builder.setView(pickerDate);

        // add a button
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                String year = String.valueOf(pickerDate.getYear());
                // DatePicker months count from zero, so index 2 becomes "3" and then "03" after
                // padding.
                String month = String.valueOf(pickerDate.getMonth() + 1);
                String day = String.valueOf(pickerDate.getDayOfMonth());

                if (month.length() == 1) {
                    month = "0" + month;
                }
                // Day 7 becomes "07", keeping the same form as the default date.
                if (day.length() == 1) {
                    day = "0" + day;
                }

                currentDate.setText(year + "-" + month + "-" + day);
            }
        });

        // create and show the alert dialog
        builder.show();
    }


    /**
     * The up arrow opens MainActivity and closes this screen rather than relying on the back
     * stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Other menu ids fall through to the default handling below.
                startActivity(new Intent(NewRequestActivity.this, MainActivity.class));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the stored login JSON to get the employee id, then builds the form fields and posts
     * them.
     */
    public void newService() {
        String response = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
        Gson gson = new Gson();
        LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);

        // Guava's ImmutableMap builder throws on a null value or a duplicate key, so every str*
        // field used here must already be non-null; the result is then copied into a mutable
        // HashMap. request_date joins the date and time with a space, for example "<date> 14:30".
        final HashMap<String, String> updateParams = Maps.newHashMap(ImmutableMap.<String, String>builder()
                .put("customer_name", strCustomerName)
                .put("customer_id", strCustomerId)
                .put("br_name", strBranch)
                .put("mobile", edMobile.getText().toString())
                .put("email_id", edEmail.getText().toString())
                .put("address", edAdd.getText().toString())
                .put("address1", edAdd1.getText().toString())
                .put("request_date", currentDate.getText().toString() + " " + currentTime.getText().toString())
                .put("service_type", strServiceType)
                .put("serial_no", strSNo.trim())
                .put("categoryid", strCat)
                .put("subcategoryid", strSubCat)
                .put("brandid", strBrandName)
                .put("modelid", strModel)
                .put("warranty_date", edWarranty.getText().toString())
                .put("machine_status", edMachine.getText().toString())
                .put("zone", edZone.getText().toString())
                // drop the trailing comma
                .put("skills", strSelectedProblem.isEmpty() ? "" : strSelectedProblem.substring(0, strSelectedProblem.length() - 1))
                .put("service_cat", "")
                .put("servicelocationid", service_zone_loc)
                .put("service_loc_coverage", zone_coverage)
                .put("service_priority", strPriority)
                .put("notes", ednotes.getText().toString())
                .put("user_id", loginResponse.getEmp_id())
                .build());
        Log.d("updateParams", updateParams.toString());

        // The progress dialog is started before the request is sent.
        if (SyndicateApplication.getInstance().isOnline()) {
            NewServiceRequest newServiceRequest = new NewServiceRequest();
            newServiceCallback.startProgressDialog("Loading,", "Please Wait...");
            newServiceRequest.newService(updateParams, newServiceCallback);
        } else {
            newServiceCallback.showAlertBox();
        }
    }

    /**
     * This callback takes the raw response string and parses it itself.
     */
    private final BaseCallBack<String> newServiceCallback = new BaseCallBack<String>(this) {

        @Override
        public void onDataReady(String response) {
            Gson gson = new Gson();
            NewServiceRequestModel newServiceRequestModel = gson.fromJson(response, NewServiceRequestModel.class);
            // On success the server's message is shown in a dialog that outside touches cannot
            // dismiss, so only its confirm button leaves this screen.
            if (newServiceRequestModel.getStatus().equals("1")) {
                SweetAlertDialog sDialog = new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                sDialog.setTitleText("Success !!!");
                sDialog.setContentText(newServiceRequestModel.getResponse());
                sDialog.setCanceledOnTouchOutside(false);
                sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Confirm closes the dialog, opens MainActivity and finishes this screen.
                        sweetAlertDialog.dismissWithAnimation();
                        Intent intent = new Intent(NewRequestActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                        .show();
            } else {
                // On failure the server's message is shown and the form stays filled for
                // correction.
                new SweetAlertDialog(NewRequestActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning !!!")
                        .setContentText(newServiceRequestModel.getResponse())
                        .show();
            }
        }
    };

    /**
     * After the default back handling, MainActivity is started so that back lands on a new main
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(NewRequestActivity.this, MainActivity.class));
        finish();
    }
}

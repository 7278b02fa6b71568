/*
 * Builds a list of spare-part rows for one job and stores it as JSON in preferences under
 * "spares_detail". On start it takes rows handed in under the "addedSpares" extra, requests the
 * spare catalogue for model_id, and, when preferences hold a saved list, shows that list in place
 * of the handed-in one. Picking a name from the autocomplete dropdown sets strSpare, spareId and
 * the unit price, and typing a quantity recomputes the amount. OK checks the form, appends a
 * SpareDetailModel and clears the inputs, while the add button writes every row to preferences and
 * closes. The spare_details catalogue is shared between the network callback and the pick
 * listener, so picks work only after the catalogue has arrived.
 */
package com.fenvidor.synservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.adapter.CustomSpinnerAdapter;
import com.fenvidor.synservice.adapter.SpareDetailsRVAdapter;
import com.fenvidor.synservice.model.AddedSpareModel;
import com.fenvidor.synservice.model.SpareDetailModel;
import com.fenvidor.synservice.model.SpareDetails;
import com.fenvidor.synservice.model.SpareModel;
import com.fenvidor.synservice.model.Spare_details;
import com.fenvidor.synservice.request.SpareRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.PreferencesUtil;
import com.fenvidor.synservice.util.SyndicateApplication;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSparesActivity extends AppCompatActivity {

    AutoCompleteTextView spareName;
    Spinner warranty;
    EditText quantity, unitPrice, amount;
    EditText desc, why, action;
    LinearLayout descLayout, whyLayout, actionLayout;
    Button addSparesBtn;
    /**
     * Names for the autocomplete dropdown, added in the same order as the entries of
     * spare_details.
     */
    ArrayList<String> spareList;
    ArrayList<String> warrantyList;
    /**
     * Catalogue from the server; it stays null until SparesCallBack runs.
     */
    List<Spare_details> spare_details;
    RecyclerView recyclerView;

    int spareIdPosition = 0;
    /**
     * strSpare holds the name confirmed by a dropdown pick, and strClaim is either "" or
     * "to_claim" depending on the warranty spinner.
     */
    String strSpare = "", spareId, model_id, workId, strClaim, strQty = "", strUnit, strAmt,
            strDesc, strWhy, strAction;

    SpareDetailsRVAdapter adapter;

    /**
     * Rows that OK appends and that the add button serializes; the RecyclerView adapter shows this
     * same list.
     */
    List<SpareDetailModel> spareDetailModels;
    /**
     * Received under "sparesAdded" and passed on unchanged by the menu item; it is null when the
     * extra is absent.
     */
    List<SpareDetails> spareDetailsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addspares);

        spareDetailsList = (List<SpareDetails>) getIntent().getSerializableExtra("sparesAdded");

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Spares");

        // model_id must be read here, because getSpares at the end of the setup sends it.
        model_id = getIntent().getStringExtra("model_id");
        workId = getIntent().getStringExtra("workId");
        spareDetailModels = (List<SpareDetailModel>) getIntent().getSerializableExtra("addedSpares");
        recyclerView = findViewById(R.id.spareListRV);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // An adapter is attached only when there are rows; with none, the list has no adapter
        // until the first OK.
        if (spareDetailModels != null && spareDetailModels.size() > 0) {
            adapter = new SpareDetailsRVAdapter(AddSparesActivity.this, spareDetailModels);
            recyclerView.setAdapter(adapter);
        }
        // Rows added here go after the spares handed in
        if (spareDetailModels == null) {
            spareDetailModels = new ArrayList<>();
        }

        spareName = findViewById(R.id.spareName);
        warranty = findViewById(R.id.warranty);
        quantity = findViewById(R.id.quantity);
        unitPrice = findViewById(R.id.unitPrice);
        amount = findViewById(R.id.amount);
        desc = findViewById(R.id.desc);
        why = findViewById(R.id.why);
        action = findViewById(R.id.action);
        addSparesBtn = findViewById(R.id.addSparesBtn);
        descLayout = findViewById(R.id.descLayout);
        whyLayout = findViewById(R.id.whyLayout);
        actionLayout = findViewById(R.id.actionLayout);

        spareList = new ArrayList<>();
        warrantyList = new ArrayList<>();
        // Position 0 ("Select") means no claim, and position 1 makes the spinner listener set
        // "to_claim".
        warrantyList.add("Select");
        warrantyList.add("To Claim");

        CustomSpinnerAdapter warrantyAdapter = new CustomSpinnerAdapter(AddSparesActivity.this, warrantyList);
        warranty.setAdapter(warrantyAdapter);

        // The request is asynchronous, so the dropdown stays empty until SparesCallBack fills
        // spareList.
        getSpares();

        // Restore spares saved earlier in this session
        String spareAdded = PreferencesUtil.getFromPrefs(getApplicationContext(), "spares_detail", "");
        // Reads back the object the add button writes, with its rows under "spareDetailModels",
        // and replaces spareDetailModels with the parsed rows.
        if (!spareAdded.isEmpty() || !spareAdded.equals("")) {
            AddedSpareModel addedSpareModel = new Gson().fromJson(spareAdded, AddedSpareModel.class);
            spareDetailModels = addedSpareModel.getSpareDetailModels();

            SpareDetailsRVAdapter adapter = new SpareDetailsRVAdapter(AddSparesActivity.this, spareDetailModels);
            recyclerView.setAdapter(adapter);
        }

        spareName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opening the dropdown on every touch shows the whole list without typing;
                // returning false lets the field still take focus and place the cursor.
                spareName.showDropDown();
                return false;
            }
        });

        spareName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position belongs to the dropdown's filtered list, not to spare_details, so
                // the entry is found by comparing names; with duplicate names the last match wins.
                spareIdPosition = position;
                if (spareName.getText().toString().equals("") || spareName.getText().toString().isEmpty()) {
                    strSpare = "";
                    spareId = "";
                } else {
                    for (int i = 0; i < spare_details.size(); i++) {
                        if (spare_details.get(i).getSpare_name().equals(spareName.getText().toString().trim())) {
                            strSpare = spare_details.get(i).getSpare_name();
                            spareId = spare_details.get(i).getSpare_id();
                            // Fills the price only; the amount is recomputed when the quantity
                            // changes, because only quantity has a watcher.
                            unitPrice.setText(spare_details.get(i).getSales_price());
                        }
                    }
                }
            }
        });


        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both fields must hold decimal text, since BigDecimal rejects anything else with
                // NumberFormatException. For example, unit "12.50" times qty "3" gives scale 2 + 0
                // and shows "37.50"; toPlainString keeps exponent notation out.
                if (quantity.length() > 0 && unitPrice.length() > 0) {
                    BigDecimal unit = new BigDecimal(unitPrice.getText().toString());
                    BigDecimal qty = new BigDecimal(quantity.getText().toString());
                    amount.setText(unit.multiply(qty).toPlainString());
                } else {
                    amount.setText("");
                }

            }
        });

        warranty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "Select" clears the claim strings and hides their inputs; any other
                // choice marks the row for a claim and shows them.
                if (position == 0) {
                    strClaim = "";
                    strDesc = "";
                    strWhy = "";
                    strAction = "";
                    descLayout.setVisibility(View.GONE);
                    whyLayout.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.GONE);
                } else {
                    // This value is saved as warranty_claim_status for the row.
                    strClaim = "to_claim";
                    descLayout.setVisibility(View.VISIBLE);
                    whyLayout.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button ok = findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads all fields at click time, so the row holds exactly what is on screen now.
                strQty = quantity.getText().toString();
                strUnit = unitPrice.getText().toString();
                strAmt = amount.getText().toString();
                strDesc = desc.getText().toString();
                strWhy = why.getText().toString();
                strAction = action.getText().toString();

                // The name must come from a dropdown pick and still match the text. If the text is
                // edited after picking, the names differ and the "Select Spare Name" warning
                // appears.
                if (!strSpare.isEmpty() && strSpare.equals(spareName.getText().toString().trim())) {

                    if (!strQty.isEmpty() && !strQty.equals("")) {

                        // Only quantity and amount are stored, not the unit price. The argument
                        // order matches the getters used when serializing.
                        SpareDetailModel spareDetailModel = new SpareDetailModel(strSpare, spareId, strQty, strAmt,
                                strClaim, strDesc, strWhy, strAction);
                        spareDetailModels.add(spareDetailModel);

                        spareName.setText("");
                        // The next row needs a spare picked again
                        strSpare = "";
                        // When the selection changes back to 0, the spinner listener clears
                        // strClaim and hides the claim inputs.
                        warranty.setSelection(0);
                        // Clearing quantity fires its watcher, which also empties amount.
                        quantity.setText("");
                        unitPrice.setText("");
                        amount.setText("");
                        desc.setText("");
                        why.setText("");
                        action.setText("");

                        if (spareDetailModels != null && spareDetailModels.size() > 0) {
                            // Each add attaches a new adapter over the same list, so the new row
                            // appears.
                            adapter = new SpareDetailsRVAdapter(AddSparesActivity.this, spareDetailModels);
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        SweetAlertDialog dialog = new SweetAlertDialog(AddSparesActivity.this, SweetAlertDialog.WARNING_TYPE);

                        dialog.setTitleText("Warning !!!")
                                .setContentText("Enter Valid Quantity")
                                .show();

                    }
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(AddSparesActivity.this, SweetAlertDialog.WARNING_TYPE);

                    dialog.setTitleText("Warning !!!")
                            .setContentText("Select Spare Name")
                            .show();
                }


            }
        });

        addSparesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (spareDetailModels != null) {

                    if (spareDetailModels.size() > 0) {

                        // Builds {"spareDetailModels":[{spare_name, spare_id, spare_qty, amt,
                        // warranty_claim_status, desc_failure, why_failure, correct_action},
                        // ...]}, the shape that onCreate parses through AddedSpareModel.
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();

                        try {
                            for (int i = 0; i < spareDetailModels.size(); i++) {

                                JSONObject j1 = new JSONObject();
                                j1.put("spare_name", spareDetailModels.get(i).getSpare_name());
                                j1.put("spare_id", spareDetailModels.get(i).getSpare_id());
                                j1.put("spare_qty", spareDetailModels.get(i).getSpare_qty());
                                j1.put("amt", spareDetailModels.get(i).getAmt());
                                j1.put("warranty_claim_status", spareDetailModels.get(i).getWarranty_claim_status());
                                j1.put("desc_failure", spareDetailModels.get(i).getDesc_failure());
                                j1.put("why_failure", spareDetailModels.get(i).getWhy_failure());
                                j1.put("correct_action", spareDetailModels.get(i).getCorrect_action());

                                jsonArray.put(j1);
                            }
                            jsonObject.put("spareDetailModels", jsonArray);
                        } catch (JSONException e) {
                            // A JSONException is only printed, and whatever object was built so
                            // far is still saved below.
                            e.printStackTrace();
                        }

                        // No activity result is set, so the rows reach later screens only through
                        // this preference entry.
                        PreferencesUtil.saveToPrefs(getApplicationContext(), "spares_detail", jsonObject.toString());
                        finish();
                    } else {
                        // An empty list stores "", so the next onCreate skips the restore.
                        PreferencesUtil.saveToPrefs(getApplicationContext(), "spares_detail", "");
                        SweetAlertDialog dialog = new SweetAlertDialog(AddSparesActivity.this, SweetAlertDialog.WARNING_TYPE);

                        dialog.setTitleText("Warning !!!")
                                .setContentText("Add Spares")
                                .show();

                    }
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(AddSparesActivity.this, SweetAlertDialog.WARNING_TYPE);

                    dialog.setTitleText("Warning !!!")
                            .setContentText("Add Spares")
                            .show();
                }
            }
        });

    }

    /**
     * Offline, no request is made and the callback's alert appears; the dropdown stays empty and
     * no spare can be picked.
     */
    public void getSpares() {
        if (SyndicateApplication.getInstance().isOnline()) {
            SpareRequest spareRequest = new SpareRequest(getApplicationContext());

            spareRequest.getSpare(model_id, SparesCallBack);
        } else {

            SparesCallBack.showAlertBox();
        }
    }

    /**
     * Created when the activity instance is constructed, before onCreate runs, with the activity
     * as its context.
     */
    private final BaseCallBack<JSONObject> SparesCallBack = new BaseCallBack<JSONObject>(AddSparesActivity.this) {
        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());

            Gson gson = new Gson();
            SpareModel sparesResponse = gson.fromJson(response.toString(), SpareModel.class);

            // spare_details is assigned even when the status is not "1", but only status "1" fills
            // the dropdown.
            spare_details = sparesResponse.getSpare_details();

            if (sparesResponse.getStatus().equals("1")) {
                if (spare_details != null && spare_details.size() > 0) {

                    for (int i = 0; i < spare_details.size(); i++) {
                        spareList.add(spare_details.get(i).getSpare_name());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AddSparesActivity.this, android.R.layout.simple_list_item_1, spareList);
                    spareName.setAdapter(adapter);
                    // With a threshold of 1, suggestions appear after one typed character.
                    spareName.setThreshold(1);
                }
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.spare_detail_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.item1:
                // Shows the list received under "sparesAdded", not the rows added on this screen.
                Intent view = new Intent(AddSparesActivity.this, ViewAddedSparesActivity.class);
                view.putExtra("sparesAdded", (Serializable) spareDetailsList);
                startActivity(view);

                break;

            default:
                break;
        }

        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

}

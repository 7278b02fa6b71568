/*
 * Shows Qc_parameter_details items as rows with a name, an actual value and an editable result
 * field, and copies whatever is typed into the result back onto the item. Each holder remembers
 * the TextWatcher it last attached, and each bind detaches that watcher before filling the field
 * and attaches a new one bound to the current item. The caller's list therefore ends up holding
 * the edited results.
 */
package com.fenvidor.synservice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvidor.synservice.R;
import com.fenvidor.synservice.model.Qc_parameter_details;

import java.util.List;

public class RequestDetailRVA extends RecyclerView.Adapter<RequestDetailRVA.TeamHolder> {
    Context context;
    List<Qc_parameter_details> qc_parameter_details;

    public RequestDetailRVA(Context context, List<Qc_parameter_details> qc_parameter_details) {
        this.context = context;
        this.qc_parameter_details = qc_parameter_details;
    }

    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_request_detail, parent, false);
        return new TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {
        Qc_parameter_details qc_parameter = qc_parameter_details.get(position);
        holder.qcName.setText(qc_parameter.getQc_param());
        // Name and actual value are display only; just the result field feeds back into the model.
        holder.actualValue.setText(qc_parameter.getQc_value());
        // A recycled view still carries the watcher of the item it showed before
        if (holder.resultWatcher != null) {
            holder.resultValue.removeTextChangedListener(holder.resultWatcher);
        }
        // Runs after the old watcher is gone, so this item's value is not written into the
        // previous item; and before the new watcher exists, so filling the field triggers no
        // write-back.
        holder.resultValue.setText(qc_parameter.getResult_qc_value());
        holder.resultWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the whole field text on every change, so the item always holds the latest
                // content, an empty string once cleared.
                qc_parameter.setResult_qc_value(holder.resultValue.getText().toString());
            }
        };
        holder.resultValue.addTextChangedListener(holder.resultWatcher);
    }

    @Override
    public int getItemCount() {
        return qc_parameter_details.size();
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView qcName, actualValue;
        private EditText resultValue;
        /**
         * Watcher attached to resultValue by the last bind, kept only so the next bind can detach
         * it; null before the first bind.
         */
        private TextWatcher resultWatcher;

        TeamHolder(View view) {
            super(view);
            this.view = view;
            qcName = this.view.findViewById(R.id.qcName);
            actualValue = this.view.findViewById(R.id.actualValue);
            resultValue = this.view.findViewById(R.id.resultValue);
        }
    }
}

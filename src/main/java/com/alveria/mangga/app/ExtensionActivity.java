/*
 * Shows where and how to pay an extension for the order, bank and repay way passed in by
 * ConfirmExtensionActivity. onCreate reads those extras and closes the screen at once when the
 * repay way is below 1. Otherwise it calls loadPostponementPage, which posts the extras and fills
 * the amount, tip, code, bank and expiry views from "ret". updateLoadState drives the same
 * three-state loading cover as the confirm screen. The retry and refresh buttons both rerun the
 * request.
 */
package com.alveria.mangga.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alveria.mangga.datamodel.ExtensionModel;
import com.alveria.mangga.view.ExtensionItem;
import com.ksp.dompetmangga.R;

import app.ui.callback.ScreenTrackingActivity;
import app.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtensionActivity extends ScreenTrackingActivity {
    public ExtensionItem repaymentCodeItem,repaymentBankItem,repaymentChannelItem,accountNameItem;
    public TextView sumView,tipView,expireTimeView;
    public String orderNo,repayBank;
    /**
     * 1 or 2 from the caller, or 0 when the extra is absent.
     */
    public int repayType;
    public ViewGroup loadPart;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension);

        repaymentCodeItem = findViewById(R.id.repayment_code);
        repaymentBankItem = findViewById(R.id.repayment_bank);
        repaymentChannelItem = findViewById(R.id.repayment_channel);
        expireTimeView = findViewById(R.id.repayment_expire_item);

        sumView = findViewById(R.id.extension_sum);
        tipView = findViewById(R.id.extension_tip);
        accountNameItem = findViewById(R.id.account_name);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Refresh reloads without the progress state. The old values stay on screen until the
        // reply replaces them or the error view covers them.
        findViewById(R.id.refresh_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtensionActivity.this.loadPostponementPage();
                Toast.makeText(ExtensionActivity.this,"refresh",Toast.LENGTH_SHORT).show();
            }
        });

        this.orderNo = getIntent().getStringExtra("orderNo");
        this.repayType = getIntent().getIntExtra("repayType",0);
        this.repayBank = getIntent().getStringExtra("repayBank");


        // The title is set before the check below: 1 gives the bank title and any other value
        // gives the store title.
        repaymentBankItem.setTitle(repayType==1?getResources().getString(R.string.repay_bank_title):getResources().getString(R.string.repay_store_title));

        // Without a repay way of at least 1 the screen closes before the cover and the request are
        // set up.
        if (repayType<1){
            finish();
            return;
        }

        loadPart = findViewById(R.id.load_part);//加载
        loadPart.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {//重试
            @Override
            public void onClick(View v) {
                updateLoadState(0);
                loadPostponementPage();
            }
        });
        loadPostponementPage();

    }

    public void loadPostponementPage(){
        JSONObject paramJ = new JSONObject();
        try{
            paramJ.put("order_no",orderNo);
            paramJ.put("repay_type",repayType);
            // repay_type goes out as a number here, while the bank-list request sends its type as
            // a string.
            paramJ.put("repay_bank",repayBank);
        }catch (JSONException e){

        }
        ApiClient.post(paramJ.toString(), "loan/get_postponement_page_data", (error, response) ->{
            // The same success test as the confirm screen applies: an empty error, a response and
            // a non-null "ret".
            if (TextUtils.isEmpty(error) && response!=null && !response.isNull("ret")) {
                updateLoadState(2);
                ExtensionModel model = new ExtensionModel();
                JSONObject result;
                 try {
                     result = response.getJSONObject("ret");
                     // Absent keys stay null here, whereas the confirm screen uses empty strings.
                     // A JSONException partway through shows the error view, and none of the views
                     // below are updated.
                     model.setRepayEndTime(result.has("repay_end_time")?result.getString("repay_end_time"):null);
                     model.setRepayAmount(result.has("repay_amount")?result.getString("repay_amount"):null);
                     model.setVaCode(result.has("va_code")?result.getString("va_code"):null);
                     model.setRepayBank(result.has("repay_bank")?result.getString("repay_bank"):null);
                     model.setVaExpireTime(result.has("deadline")?result.getString("deadline"):null);
                     model.setAccountName(result.has("account_name")?result.getString("account_name"):null);
                     model.setPaymentChannel(result.has("payment_channel")?result.getString("payment_channel"):null);
                     model.setPostponementDays(result.has("postponement_days")?result.getString("postponement_days"):null);


                     tipView.setText(String.format(getString(R.string.extension_tip),model.getPostponementDays()));
                     sumView.setText(model.getRepayAmount());
                     repaymentBankItem.setText(model.getRepayBank());
                     repaymentCodeItem.setText(model.getVaCode());

                     expireTimeView.setText(model.getVaExpireTime());

                     // Only repay way 2 shows the channel and account name rows. For 1 both rows
                     // are hidden, even if the reply carries those values.
                     if (repayType == 2) {
                         repaymentChannelItem.setVisibility(View.VISIBLE);
                         accountNameItem.setVisibility(View.VISIBLE);
                         repaymentChannelItem.setText(model.getPaymentChannel());
                         accountNameItem.setText(model.getAccountName());

                     } else {
                         repaymentChannelItem.setVisibility(View.GONE);
                         accountNameItem.setVisibility(View.GONE);


                     }


                 }catch (JSONException e){
                     updateLoadState(1);
                 }
            } else {
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                updateLoadState(1);
            }
        },null);
    }



    /**
     * The states match the confirm screen: 0 shows the spinner, 1 shows the error with retry, and
     * 2 hides the cover. Any other value only makes the cover visible.
     */
    public final void updateLoadState(int state){
        if (state == 2) {//否则隐藏
            loadPart.setVisibility(View.GONE);
            return;
        }
        loadPart.setVisibility(View.VISIBLE);
        if (state == 0) {
            loadPart.findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
            loadPart.findViewById(R.id.load_error).setVisibility(View.GONE);
        } else if (state == 1) {//重试
            loadPart.findViewById(R.id.load_progress).setVisibility(View.GONE);
            loadPart.findViewById(R.id.load_error).setVisibility(View.VISIBLE);
        }
    }

}

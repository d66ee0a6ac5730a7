/*
 * Shows the terms of a loan extension for one order and leads the user on to pick a repayment
 * bank. onCreate wires the views and calls loadConfirmData, which posts the order number, fills
 * model and the fee rows from the "ret" object, and switches the loading cover through
 * updateLoadState. The confirm button checks the agreement, then posts the chosen repay way to
 * fetch bank names. onRepayBankListLoaded turns that reply into a list for showRepayBankList.
 * Picking a bank there starts ExtensionActivity with the order number, the repay way and the bank.
 * The fields model, isCheck and repayType are shared by these callbacks and are read at click
 * time.
 */
package com.alveria.mangga.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alveria.mangga.datamodel.ConfirmExtensionModel;
import com.alveria.mangga.view.ExtensionItem;
import com.ksp.dompetmangga.R;

import app.ui.callback.ScreenTrackingActivity;
import app.net.ApiClient;
import app.picker.BankPickerPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmExtensionActivity extends ScreenTrackingActivity {
    public TextView extensionTipView;
    public ExtensionItem extensionDayItem,extensionDateItem,extensionServiceFeeItem,
            extensionReduceItem,totalFeeItem,contractAmountItem,interestItem,
            sumPayableItem, accruedInterestItem,overdueInterestItem;
    public LinearLayout protocolLl;
    public ImageView policyIv;
    public Button confirmBtn;
    public String orderNo;
    public ViewGroup loadPart,submitLoadPart;
    public BankPickerPopup repayBankPopup;
    /**
     * Repay way picked on screen: 0 for repay_way1, which is the starting value, and 1 for
     * repay_way2. Each request below recodes it differently.
     */
    public int repayType = 0;

    /**
     * Null until loadConfirmData parses a reply. The confirm and contract-link clicks both read
     * it.
     */
    public ConfirmExtensionModel model;
    /**
     * Agreement box state. It starts ticked and is flipped by the policy_iv click.
     */
    public boolean isCheck = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_extension);

        extensionDayItem = findViewById(R.id.extension_day);
        extensionDateItem = findViewById(R.id.extension_date);
        extensionTipView  = findViewById(R.id.extension_tip);
        totalFeeItem = findViewById(R.id.amount);
        contractAmountItem = findViewById(R.id.contract_amount);
        interestItem = findViewById(R.id.interest_item);
        sumPayableItem = findViewById(R.id.sum_payable);
        accruedInterestItem = findViewById(R.id.accrued_interest);
        overdueInterestItem = findViewById(R.id.overdue_interest);

        extensionServiceFeeItem = findViewById(R.id.extension_service_fee);
        extensionReduceItem = findViewById(R.id.extension_reduce);
        policyIv = findViewById(R.id.policy_iv);
        protocolLl = findViewById(R.id.protocol_ll);
        final LinearLayout repayWay1 = findViewById(R.id.repay_way1);
        final ImageView repayImage1 = findViewById(R.id.repay_image1);
        LinearLayout repayWay2 = findViewById(R.id.repay_way2);
        final ImageView repayImage2 = findViewById(R.id.repay_image2);
        // The two options act as a radio pair: each click ticks its own image, unticks the other
        // and records the choice in repayType.
        repayWay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayImage1.setImageResource(R.drawable.type2_checked_img);
                repayImage2.setImageResource(R.drawable.type2_unchecked_img);
                repayType = 0;
            }
        });

        repayWay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayImage2.setImageResource(R.drawable.type2_checked_img);
                repayImage1.setImageResource(R.drawable.type2_unchecked_img);
                repayType = 1;
            }
        });


        loadPart = findViewById(R.id.load_part);//加载
        // Retry shows the progress state again before refetching, so the error view does not stay
        // up while the request is out.
        loadPart.findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {//重试
            @Override
            public void onClick(View v) {
                updateLoadState(0);
                loadConfirmData();
            }
        });
        submitLoadPart = findViewById(R.id.submit_load_part);//加载

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmBtn = findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The agreement check applies only when the server sent a contract link. Until
               // loadConfirmData has succeeded, model is null, and the loading cover stays over
               // this button.
               if (!TextUtils.isEmpty(model.getContractLink())&&!isCheck){
                    Toast.makeText(ConfirmExtensionActivity.this,getString(R.string.please_agree_extension_contract),Toast.LENGTH_SHORT).show();
                    return;
                }
               // Maps the screen choice to the code the bank-list request takes: repayType 0 sends
               // "2" and repayType 1 sends "1".
               final int type = (repayType==0) ?2:1;
                // Covers the screen while the bank list loads. onRepayBankListLoaded hides it
                // again first, whatever the outcome.
                submitLoadPart.setVisibility(View.VISIBLE);
                JSONObject paramJ = new JSONObject();
                try{
                    paramJ.put("type",String.valueOf(type));
                }catch (JSONException e){
                }
                ApiClient.post(paramJ.toString(), "/loan/get_repay_bank_list", (error, response) -> ConfirmExtensionActivity.this.onRepayBankListLoaded(error,response), null);
            }
        });
        findViewById(R.id.policy_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap toggles the agreement flag and swaps the image to match it.
                isCheck = !isCheck;
                policyIv.setImageResource(isCheck?R.drawable.apply_checked_img:R.drawable.apply_unchecked_img);
            }
        });
        findViewById(R.id.policy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmExtensionActivity.this,LanuchH5Activity.class);
                // Opens the contract page. The row holding this link is visible only when the link
                // is non-empty, as set in loadConfirmData.
                intent.putExtra("url",model.getContractLink());
                startActivity(intent);
            }
        });


        // Colours the tip in three parts: the first character in the main colour, characters from
        // index 1 up to but not including the last one in grey, and the last character left as it
        // is. For a 20-character tip that means index 0, then indices 1 to 18, with index 19
        // unstyled.
        String extensionTip = getString(R.string.extension_date_tip);
        SpannableString ss = new SpannableString(extensionTip);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorMain)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorGray999)),
                1,
                extensionTip.length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        extensionTipView.setText(ss);
        // The order number from the caller, sent unchanged in loadConfirmData.
        orderNo = getIntent().getStringExtra("order_no");
        loadConfirmData();
    }

    /**
     * Success needs an empty error, a response and a non-null "ret". Any other reply shows the
     * error view, with a toast only when the error text is non-empty.
     */
    public void loadConfirmData(){
        JSONObject paramJ = new JSONObject();
        try {
            paramJ.put("order_no", orderNo);
        } catch (JSONException e) {
        }
        ApiClient.post(paramJ.toString(), "loan/get_postponement_confirm_data", (error,response)->{
            if (TextUtils.isEmpty(error) && response!=null && !response.isNull("ret")){
                // The loading cover is hidden before parsing. If parsing then fails, the cover
                // comes back with the retry view.
                updateLoadState(2);

                ConfirmExtensionModel model = new ConfirmExtensionModel();
                JSONObject result;
                try {
                    result = response.getJSONObject("ret");
                    // Each absent key becomes an empty string rather than null. A JSONException
                    // partway through leaves the activity's model field as it was, since that
                    // field is assigned only after the last key is read.
                    model.setRepayEndDay(result.has("repay_end_day")?result.getString("repay_end_day"):"");
                    model.setContractAmount(result.has("contract_amount")?result.getString("contract_amount"):"");
                    model.setInterestFee(result.has("interest_fee")?result.getString("interest_fee"):"");
                    model.setPenalty(result.has("penalty")?result.getString("penalty"):"");
                    model.setPostponementReduceFee(result.has("postponement_reduce_fee")?result.getString("postponement_reduce_fee"):"");
                    model.setPostponementServiceFee(result.has("postponement_service_fee")?result.getString("postponement_service_fee"):"");
                    model.setPostponementTotalFee(result.has("postponement_total_fee")?result.getString("postponement_total_fee"):"");
                    model.setPostponementInterestFee(result.has("postponement_interest_fee")?result.getString("postponement_interest_fee"):"");
                    model.setPostponementDays(result.has("postponement_days")?result.getString("postponement_days"):"");
                    model.setTotalFee(result.has("total_fee")?result.getString("total_fee"):"");
                    model.setContractLink(result.has("contract_link")?result.getString("contract_link"):"");

                    //data initialize
                    ConfirmExtensionActivity.this.model = model;
                    // The first rows show the contract figures. The rows from sumPayableItem down
                    // show the postponement fees.
                    extensionDayItem.setText(model.getPostponementDays());
                    extensionDateItem.setText(model.getRepayEndDay());
                    totalFeeItem.setText(model.getTotalFee());
                    contractAmountItem.setText(model.getContractAmount());
                    interestItem.setText(model.getInterestFee());

                    sumPayableItem.setText(model.getPostponementTotalFee());
                    accruedInterestItem.setText(model.getPostponementInterestFee());
                    overdueInterestItem.setText(model.getPenalty());
                    extensionServiceFeeItem.setText(model.getPostponementServiceFee());
                    extensionReduceItem.setText(model.getPostponementReduceFee());

                    //如果没有违约金不显示，如果没有减免不显示
                    overdueInterestItem.setVisibility(isZero(model.getPenalty())?View.GONE:View.VISIBLE);
                    // "0", "0.00" and a missing fee all hide the row, as for the penalty above.
                    extensionReduceItem.setVisibility(isZero(model.getPostponementReduceFee())?View.GONE:View.VISIBLE);

                    // The agreement row appears only when there is a contract link, which matches
                    // the check made by the confirm button.
                    protocolLl.setVisibility(TextUtils.isEmpty(model.getContractLink())?View.GONE:View.VISIBLE);

                }catch (JSONException e){
                    updateLoadState(1);
                }

            }else{
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                updateLoadState(1);
            }
        },null);
    }


    /**
     * Builds the bank popup on first use and reuses it afterwards. Each call clears the previous
     * pick, puts in the new names, notifies the adapter and shows the popup at the bottom of the
     * screen, anchored to the confirm button.
     */
    public final void showRepayBankList(List<String> list){
        if (this.repayBankPopup == null) {
            this.repayBankPopup = new BankPickerPopup(this);
            // A blank pick does nothing. Otherwise repayType is read at pick time and recoded for
            // the next screen: 0 becomes 1 and 1 becomes 2. ExtensionActivity uses that value to
            // choose its title and which rows it shows.
            this.repayBankPopup.listener = bank -> {
                if (TextUtils.isEmpty(bank)) {
                    return;
                }
                Intent intent = new Intent(ConfirmExtensionActivity.this,ExtensionActivity.class);
                intent.putExtra("orderNo",orderNo);
                intent.putExtra("repayType",repayType==0?1:2);
                intent.putExtra("repayBank",bank);
                startActivity(intent);
            };
        }
        this.repayBankPopup.selected = null;
        this.repayBankPopup.items = list;
        this.repayBankPopup.adapter.notifyDataSetChanged();

        this.repayBankPopup.showAtLocation(confirmBtn, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A fee that is missing or zero; a value that is no number is shown as sent.
     */
    public static boolean isZero(String fee){
        // "0.00" parses to 0.0 and gives true, while "1500" gives false. "" throws here, and
        // isEmpty then gives true.
        try {
            return Double.parseDouble(fee)==0;
        } catch (NumberFormatException e) {
            return TextUtils.isEmpty(fee);
        }
    }

    /**
     * Switches the cover: 2 hides it, 0 shows it with the spinner, and 1 shows it with the error
     * and retry view. Any other value only makes it visible, with its children left unchanged.
     */
    public final void updateLoadState(int state){
        if (state == 2) {
            loadPart.setVisibility(View.GONE);
            return;
        }
        loadPart.setVisibility(View.VISIBLE);
        if (state == 0) {
            loadPart.findViewById(R.id.load_progress).setVisibility(View.VISIBLE);
            loadPart.findViewById(R.id.load_error).setVisibility(View.GONE);
        } else if (state == 1) {
            loadPart.findViewById(R.id.load_progress).setVisibility(View.GONE);
            loadPart.findViewById(R.id.load_error).setVisibility(View.VISIBLE);
        }
    }

    public void onRepayBankListLoaded(String error,JSONObject response){
        // The submit cover is hidden before anything else, so it lifts on every outcome, including
        // a parse failure.
        submitLoadPart.setVisibility(View.GONE);
        if (TextUtils.isEmpty(error) && response!=null && !response.isNull("ret")) {
            try {
                JSONArray array = response.getJSONArray("ret");
                List<String> list = new ArrayList<>();
                // Copies each entry of the "ret" array as a string. An empty array still opens the
                // popup, with no rows. A JSONException, such as "ret" not being an array, skips
                // the popup without any message.
                int count = array == null ? 0 : array.length();
                for (int i = 0; i < count; i++) {
                    list.add(array.getString(i));
                }
                showRepayBankList(list);
            } catch (JSONException e) {
            }
        } else {
            if (!TextUtils.isEmpty(error)) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

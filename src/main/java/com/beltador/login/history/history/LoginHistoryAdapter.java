/*
 * Shows saved login history as a RecyclerView list with one row per LoginHistory, loaded from
 * LoginHistoryDao when the adapter is created and replaced through setData. Each bound row shows
 * the account text from dimAccount, the last login time, an account type icon and a delete icon.
 * Tapping a row passes its entry to the listener's select. The delete icon opens RemoveItemDialog,
 * whose OK passes the entry to the listener's delete, leaving any list update to the listener.
 */
package com.beltador.login.history.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.infoldgames.pcsdktp.history.LoginTimeUtilKt;
import com.beltador.login.GlobalLoginSDK;
import com.beltador.login.R;
import com.beltador.login.config.UiConfig;
import com.beltador.login.history.db.LoginHistory;
import com.beltador.login.history.db.LoginHistoryDao;
import com.beltador.login.history.db.LoginHistoryKt;
import com.beltador.login.util.IconUtilKt;
import com.dalmeto.sdk.util.Views;
import com.dalmeto.sdk.util.i18n.I18n;

import java.util.List;

import kotlin.Unit;

public class LoginHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LoginHistory> data;
    /**
     * Selection is skipped while this is null.
     */
    private operateListener mListener;

    public LoginHistoryAdapter() {
        data = LoginHistoryDao.getAllAccount();
    }

    /**
     * The given list itself is kept, and every row is rebound from it.
     */
    public void setData(List<LoginHistory> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(operateListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater uses a context from I18n.createLocaleContext, so row resources resolve in
        // that locale.
        return new AccountVH(LayoutInflater.from(I18n.createLocaleContext(viewGroup.getContext())).inflate(R.layout.item_account_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((AccountVH) viewHolder).setData(data.get(position));
        // The divider shows under every row but the last; with 3 entries, rows 0 and 1 show it and
        // row 2 does not.
        View divDiv = viewHolder.itemView.findViewById(R.id.dplit_v);
        Views.setVisible(divDiv, position < getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class AccountVH extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mAccountTV;
        private TextView mTimeTV;
        private ImageView mDeleteIV;
        /**
         * The delete icon comes from the global UI config, read once for each view holder.
         */
        UiConfig entity = GlobalLoginSDK.getUiConfig();

        private AccountVH(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.account_type_iv);
            mAccountTV = itemView.findViewById(R.id.account_tv);
            mTimeTV = itemView.findViewById(R.id.login_time_tv);
            mDeleteIV = itemView.findViewById(R.id.delete_iv);
        }

        /**
         * Listeners are set again on every bind, so a recycled row acts on the entry it now shows.
         */
        private void setData(LoginHistory loginHistory) {
            int type = loginHistory.getAccountType();
            mAccountTV.setText(LoginHistoryKt.dimAccount(loginHistory));
            mTimeTV.setText(LoginTimeUtilKt.getLoginTimeString(loginHistory.getLastLoginTime()));
            IconUtilKt.setAccountIcon(mIcon, type);
            mDeleteIV.setImageDrawable(entity.getAccountDeleteIcon());
            // The entry reaches the listener only after the dialog's OK, and the lambda returns
            // Unit because onOk takes a Kotlin function.
            mDeleteIV.setOnClickListener(v -> new RemoveItemDialog(v.getContext())
                    .onOk(() -> {
                        mListener.delete(loginHistory);
                        return Unit.INSTANCE;
                    }).show());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.select(loginHistory);
                    }
                }
            });
        }
    }

    public interface operateListener {
        void delete(LoginHistory loginHistory);

        void select(LoginHistory loginHistory);
    }
}

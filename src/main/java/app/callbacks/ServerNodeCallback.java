/*
 * Handles the node request for ServerActivity. The string response goes through Codec.decode and
 * is then parsed into HttpResult<NodeResult> with NodeResultType. It is applied with
 * applyNodeResult only when it counts as a success. Every other outcome shows the network error
 * message and calls resetLoading, so the loading state is cleared on each failure path. Those
 * outcomes are a transport error, a null parse, an unexpected code, message or data, or an
 * exception.
 */
package app.callbacks;

import com.alibaba.fastjson.JSON;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.http.CustomCallBack;
import com.syriria.garrowavpn.model.HttpResult;
import com.syriria.garrowavpn.model.NodeResult;
import com.syriria.garrowavpn.ui.ServerActivity;
import com.syriria.garrowavpn.http.Codec;
import com.zhouyou.http.exception.ApiException;

public class ServerNodeCallback extends CustomCallBack {
    public final ServerActivity serverActivity;

    public ServerNodeCallback(ServerActivity serverActivity) {
        this.serverActivity = serverActivity;
    }

    @Override
    public void onError(ApiException exception) {
        ServerActivity serverActivity = this.serverActivity;
        ServerActivity.showMessage(serverActivity, serverActivity.context.getString(R.string.network_error_message));
        this.serverActivity.resetLoading();
    }

    @Override
    public void onSuccess(Object encodedResponse) {
        String response = (String) encodedResponse;
        try {
            String decoded = Codec.decode(response);
            HttpResult<NodeResult> httpResult = JSON.parseObject(decoded, new NodeResultType(this));
            if (httpResult != null) {
                // All three checks must pass: code 200, a message equal to "success"
                // (case-sensitive) and non-null data. For example, code 200 with the message "ok"
                // goes to the error branch.
                if (httpResult.getCode() == 200 && "success".equals(httpResult.getMsg()) && httpResult.getData() != null) {
                    ServerActivity.applyNodeResult(this.serverActivity, httpResult.getData());
                } else {
                    ServerActivity serverActivity = this.serverActivity;
                    ServerActivity.showMessage(serverActivity, serverActivity.context.getString(R.string.network_error_message));
                    this.serverActivity.resetLoading();
                }
            } else {
                ServerActivity serverActivity = this.serverActivity;
                ServerActivity.showMessage(serverActivity, serverActivity.context.getString(R.string.network_error_message));
                this.serverActivity.resetLoading();
            }
        } catch (Exception e) {
            // This catch also covers exceptions thrown inside applyNodeResult, so those are shown
            // as a network error too.
            ServerActivity serverActivity = this.serverActivity;
            ServerActivity.showMessage(serverActivity, serverActivity.context.getString(R.string.network_error_message));
            this.serverActivity.resetLoading();
        }
    }
}

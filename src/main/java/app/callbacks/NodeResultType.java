/*
 * A type token for HttpResult<NodeResult>, which lets JSON.parseObject in ServerNodeCallback build
 * that generic type.
 */
package app.callbacks;

import com.alibaba.fastjson.TypeReference;
import com.syriria.garrowavpn.model.HttpResult;
import com.syriria.garrowavpn.model.NodeResult;

public class NodeResultType extends TypeReference<HttpResult<NodeResult>> {
    public NodeResultType(ServerNodeCallback callback) {}
}

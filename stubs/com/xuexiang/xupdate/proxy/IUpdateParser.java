// Stand-in for XUpdate (com.xuexiang.xupdate), not the library: reads the update check's answer.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}

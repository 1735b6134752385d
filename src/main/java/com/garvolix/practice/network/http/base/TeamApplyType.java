/*
 * Three join policies, each carrying an explicit int code from 0 to 2 that does not depend on
 * declaration order.
 */
package com.garvolix.practice.network.http.base;

/**
 * 加入群组的方式
 */
public enum TeamApplyType {

    Default(0), // 默认加入

    Verification(1), // 需验证加入

    NotAllowed(2); // 不允许加入

    private int type;

    private TeamApplyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

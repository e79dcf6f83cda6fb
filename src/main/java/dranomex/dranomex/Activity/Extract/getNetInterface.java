/*
 * Bargain callbacks for a host screen: take the resulting entity, and cancel the host's dialog.
 */
package dranomex.dranomex.Activity.Extract;

import dranomex.dranomex.Entity.BargainingEntity;

/**
 * 砍价的回掉接口
 */

public interface getNetInterface {
    interface getBargain {
        void successBargaining(String type, BargainingEntity.EntityBean entity);

        void cancelDialog();
    }
}

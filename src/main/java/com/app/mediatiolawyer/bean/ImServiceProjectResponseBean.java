package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 律师服务项目：服务 → 服务类型 → 服务时长
 */
public class ImServiceProjectResponseBean extends Sbean {

    /**
     * 服务
     */
    public static class ServiceResponseDtosBean extends Sbean {

        /**
         * 律师服务类型
         */
        public static class AttorneyServiceTypeResponseDtosBean extends Sbean {

            /**
             * 律师服务时长
             */
            public static class AttorneyDurationResponseDtosBean extends Sbean {
            }
        }
    }
}

package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

import java.util.List;

/**
 * 律师服务项目：服务 → 服务类型 → 服务时长
 */
public class ImServiceProjectResponseBean extends Sbean {
    private List<ServiceResponseDtosBean> serviceResponseDtos;

    public List<ServiceResponseDtosBean> getServiceResponseDtos() {
        return serviceResponseDtos;
    }

    public void setServiceResponseDtos(List<ServiceResponseDtosBean> serviceResponseDtos) {
        this.serviceResponseDtos = serviceResponseDtos;
    }

    /**
     * 服务
     */
    public static class ServiceResponseDtosBean extends Sbean {
        private List<AttorneyServiceTypeResponseDtosBean> attorneyServiceTypeResponseDtos;

        public List<AttorneyServiceTypeResponseDtosBean> getAttorneyServiceTypeResponseDtos() {
            return attorneyServiceTypeResponseDtos;
        }

        public void setAttorneyServiceTypeResponseDtos(List<AttorneyServiceTypeResponseDtosBean> attorneyServiceTypeResponseDtos) {
            this.attorneyServiceTypeResponseDtos = attorneyServiceTypeResponseDtos;
        }

        /**
         * 律师服务类型
         */
        public static class AttorneyServiceTypeResponseDtosBean extends Sbean {
            private List<AttorneyDurationResponseDtosBean> attorneyDurationResponseDtos;

            public List<AttorneyDurationResponseDtosBean> getAttorneyDurationResponseDtos() {
                return attorneyDurationResponseDtos;
            }

            public void setAttorneyDurationResponseDtos(List<AttorneyDurationResponseDtosBean> attorneyDurationResponseDtos) {
                this.attorneyDurationResponseDtos = attorneyDurationResponseDtos;
            }

            /**
             * 律师服务时长
             */
            public static class AttorneyDurationResponseDtosBean extends Sbean {
            }
        }
    }
}

/*
 * Maps a Wrapper response to its data for an RxJava chain and turns every failure into a
 * RuntimeException whose message subscribers can match on. The error field and status are checked
 * first and fail with the message field. Only then is errCode inspected: 0 returns the data, and
 * each listed code throws its own message text.
 */
package com.belnevia.solrifen.plus.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.functions.Function;

public class WrapperFun<T> implements Function<Wrapper<T>, T> {
    @Override
    public T apply(@NonNull Wrapper<T> tWrapper) {
        // Either condition alone fails, so a response with status 0 but a non-empty error string
        // throws here before errCode is looked at.
        if(!TextUtils.isEmpty(tWrapper.getError())||tWrapper.getStatus()!=0){
            throw new RuntimeException("数据格式错误："+tWrapper.getMessage());
        }else {
            if (tWrapper.getErrCode()==0){
                T data = tWrapper.getData();
                if (data!=null){
                    return data;
                }else {
                    // A null data field yields a plain Object cast to T, because RxJava 2 mappers
                    // may not return null; the unchecked cast only fails where the value is used
                    // as T.
                    return (T)new Object();
                }
            }else if (tWrapper.getErrCode()==-206){
                // Most messages start with the numeric code, sometimes followed by a comma and a
                // tag, so handlers can match on that prefix.
                throw  new RuntimeException("-206,login_state_unauthorized");
            }else if (tWrapper.getErrCode() == 400){
                // Codes 400, 1301 and 2702 produce a message that is just the code, with nothing
                // after it.
                throw  new RuntimeException(tWrapper.getErrCode()+"");
            }else if (tWrapper.getErrCode() == 1001){
                // Code and server message are joined by an underscore: errCode 1001 with errMsg
                // "x" gives "1001_x".
                throw  new RuntimeException(tWrapper.getErrCode()+"_"+tWrapper.getErrMsg());
            }else if (tWrapper.getErrCode() == 1301){
                throw  new RuntimeException(tWrapper.getErrCode()+"");
            }else if (tWrapper.getErrCode()==1315){
                // Here and for 2006 the server message follows the code with no separator, so 1315
                // with "x" gives "1315x".
                throw  new RuntimeException(tWrapper.getErrCode()+tWrapper.getErrMsg());
            }else if (tWrapper.getErrCode()==1202){
                throw  new RuntimeException("1202,re_login");
            } else if (tWrapper.getErrCode()==2006){
                throw  new RuntimeException("2006"+tWrapper.getErrMsg());
            } else if(tWrapper.getErrCode() == 2022){
                //ticket_out_date
                throw  new RuntimeException("2022,ticket_out_date");
            }else if (tWrapper.getErrCode() == 2202){
                //"fresh_not_exist"
                throw  new RuntimeException("2202,fresh_not_exist");
            }else if (tWrapper.getErrCode() == 2702){
                throw  new RuntimeException("2702");
            }else if (tWrapper.getErrCode() == 2219){
                //"permission_denied"
                throw  new RuntimeException("2219,permission_denied");
            }else if (tWrapper.getErrCode() == 2220){
                //"publish_fresh_refused"
                throw  new RuntimeException("2220,publish_fresh_refused"+tWrapper.getErrMsg());
            }else if (tWrapper.getErrCode() == 3001){
                //write_resume
                throw  new RuntimeException("3001,write_resume");
            }else if (tWrapper.getErrCode() == 3002){
                //write_resume_info
                throw  new RuntimeException("3002,write_resume_info");
            }else if (tWrapper.getErrCode() == 3003){
                //write_resume_complete
                throw  new RuntimeException("3003,write_resume_complete");
            }else if (tWrapper.getErrCode() == 3004){
                //already_deliver
                throw  new RuntimeException("3004,already_deliver");
            }else if (tWrapper.getErrCode() == 3005){
                //sync_resume_fail
                throw  new RuntimeException("3005,同步简历失败，请稍后重试");
            }else if (tWrapper.getErrCode() == 3006){
                //job_not_exist
                throw  new RuntimeException("3006,job_not_exist");
            }else if(tWrapper.getErrCode()==1601){
                // Some codes, like this one, carry a fixed tag after the comma. Others, such as
                // 3005 and 6110 to 7001, carry user-facing Chinese text instead.
                throw new RuntimeException("1601,coin_not_sufficient_funds");
            }else if (tWrapper.getErrCode() == 6110){
                // 暂未开启
                throw new RuntimeException("6110,你的学校暂未开通今日淘服务");
            }else if(tWrapper.getErrCode() == 6111){
                // 不在本校销售
                throw new RuntimeException("6111,该商品不在本校售卖哦");
            }else if(tWrapper.getErrCode() == 7001){
                // 订单已删除
                throw new RuntimeException("7001,订单已被你删除");
            }else {
                // Any code without its own branch ends up here, with the server errMsg but without
                // the code itself.
                throw  new RuntimeException("api_error_"+tWrapper.getErrMsg());
            }
        }
    }
}

/*
 * Maps numeric error codes to user-facing Chinese messages through one switch. Code 100 and every
 * code without a case return an empty string.
 */
package com.alsalio.normandie.utils;

public class ErrorMessages {
    /**
     * 每个错误码对应的错误文字，未知错误码返回空字符串
     *
     * @param error 错误码
     *
     * @return 错误码对应的错误
     */
    public static String getErrorMessage(int error){
        String message = "";
        switch (error) {
            case 100:
                message = "";
                break;
            case 101:
                message = "服务器无法连接，请检查您的网络是否正常！";
                break;
			case 102:
				message = "参数格式不正确";
				break;
            case 103:
                message = "service不是服务器的实例";
                break;
            case 301: // 请更新至最新版本
                message = "该服务已经暂停使用,请更新至最新版本";
                break;
            case 403:
                message = "请先登录！";
                break;
            case 404:
                message = "服务器未响应";
                break;

            // Codes 500 and 502 return the same text.
            case 500:
				message = "服务器无法连接，请稍后再试";
                break;

			case 502:
				message = "服务器无法连接，请稍后再试";
				break;

			// Code 400 shares its text with 102, so both report a bad parameter format.
			case 400:
				message = "参数格式不正确";
				break;
                
                default:
				break;
        }
        return message;
    }
}

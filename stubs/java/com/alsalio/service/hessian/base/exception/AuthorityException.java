// Stands in for the backend client jar: data class.
package com.alsalio.service.hessian.base.exception;

public class AuthorityException extends RuntimeException {
}

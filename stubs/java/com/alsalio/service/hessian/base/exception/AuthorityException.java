// Stands in for the backend client jar: exception class.
package com.alsalio.service.hessian.base.exception;

public class AuthorityException extends RuntimeException {
}

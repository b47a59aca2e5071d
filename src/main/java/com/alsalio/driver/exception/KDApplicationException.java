/*
 * Unchecked exception that carries only a detail message, handed straight to RuntimeException.
 */
package com.alsalio.driver.exception;

public class KDApplicationException extends RuntimeException {

	public KDApplicationException(String detailMessage) {
		super(detailMessage);
	}

}

// Stand-in for xUtils 2's HttpException: a failed request (non-2xx status or I/O error).
package com.lidroid.xutils.exception;

import java.io.IOException;

public class HttpException extends IOException {
	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}

/*
 * Serves the four manager frameset pages through one empty GET handler, so Spring picks each view
 * from its request path.
 */
package com.iflytek.core.action;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping({ "/manager/frameset.do", "/manager/left.do",
		"/manager/head.do", "/manager/top.do" })
public class FrameSetController {

	@RequestMapping(method = RequestMethod.GET)
	public void init() {

	}
}

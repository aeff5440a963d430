/*
 * Spring MVC controller with one empty GET handler, so Spring picks the view from the request
 * path.
 */
package com.iflytek.core.action;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class CreatePageController {
	
	@RequestMapping(method=RequestMethod.GET)
	public void init(){
		
	}
}

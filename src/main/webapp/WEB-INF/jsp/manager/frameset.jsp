<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>GaService</title></head>
<frameset rows="60,*">
	<frame name="head" src="head.do" />
	<frameset cols="200,*">
		<frame name="left" src="left.do" />
		<frame name="main" src="top.do" />
	</frameset>
</frameset>
</html>

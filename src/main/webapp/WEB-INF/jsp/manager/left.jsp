<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body>
<ul>
	<li><a href="job/list.do?method=list" target="main">Jobs</a></li>
</ul>
</body>
</html>

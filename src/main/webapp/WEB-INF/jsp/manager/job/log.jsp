<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<body>
<h3>Logs of ${name}, ${id}</h3>
<ul>
	<c:forEach var="file" items="${logs}">
	<li><a href="log.do?method=list&amp;name=${name}&amp;id=${id}&amp;var=${file.name}">${file.name}</a></li>
	</c:forEach>
</ul>
<c:if test="${log != null}">
<h4>${log.name} ${log.date}</h4>
<div>${log.content}</div>
</c:if>
</body>
</html>

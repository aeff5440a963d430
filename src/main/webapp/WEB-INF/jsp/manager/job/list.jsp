<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<body>
<h3>Jobs (${pageEntity.totalCount})</h3>
<table border="1">
	<tr><th>Id</th><th>Status</th><th></th></tr>
	<c:forEach var="job" items="${pageEntity.result}">
	<tr>
		<td>${job.id}</td>
		<td>${job.status}</td>
		<td>
			<a href="list.do?method=stop&amp;id=${job.id}">Stop</a>
			<a href="list.do?method=start&amp;id=${job.id}">Start</a>
			<a href="edit.do?id=${job.id}">Edit</a>
			<c:if test="${not job.manager.hasManyTasks()}">
			<a href="log.do?method=list&amp;name=${job.id}&amp;id=${job.id}">Logs</a>
			</c:if>
		</td>
	</tr>
	</c:forEach>
</table>
</body>
</html>

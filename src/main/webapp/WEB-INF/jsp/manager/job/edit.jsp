<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<html>
<body>
<h3>Job ${trigger.id}</h3>
<p>Status ${trigger.status}, repeats every ${trigger.repatVal} ms</p>
<form method="post" action="edit.do">
	<input type="hidden" name="id" value="${trigger.id}" />
	Start (yyyy-MM-dd HH:mm) <input name="beginDateTime" value="<fmt:formatDate value="${trigger.startTime}" pattern="yyyy-MM-dd HH:mm" />" /><br />
	End (yyyy-MM-dd HH:mm) <input name="endDateTime" value="<fmt:formatDate value="${trigger.endTime}" pattern="yyyy-MM-dd HH:mm" />" /><br />
	Repeat every (minutes) <input name="minute" value="<fmt:formatNumber value="${trigger.repatVal / 60000}" maxFractionDigits="0" />" /><br />
	<input type="submit" value="Save" />
</form>
<c:if test="${hasManyTask}">
<h3>Tasks</h3>
<table border="1">
	<tr><th>Id</th><th>Name</th><th></th></tr>
	<c:forEach var="task" items="${tasks}">
	<tr>
		<td>${task.id}</td>
		<td>${task.name}</td>
		<td><a href="log.do?method=list&amp;name=${trigger.id}&amp;id=${task.id}">Logs</a></td>
	</tr>
	</c:forEach>
</table>
</c:if>
</body>
</html>

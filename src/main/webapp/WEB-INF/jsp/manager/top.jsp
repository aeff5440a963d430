<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body><p>Choose Jobs on the left to stop, start, re-time a job or read its logs.</p></body>
</html>

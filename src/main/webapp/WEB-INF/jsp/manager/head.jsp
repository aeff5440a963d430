<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body><h2>GaService</h2></body>
</html>

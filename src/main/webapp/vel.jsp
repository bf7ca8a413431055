<%@ taglib uri="/WEB-INF/vel.tld" prefix="vel" %>
<% pageContext.setAttribute("champion", "Sugar Ray Leonard"); %>
<html><body>
<vel:vel>Champion: $champion, rounds: #foreach($i in [1..3])$i #end</vel:vel>
</body></html>

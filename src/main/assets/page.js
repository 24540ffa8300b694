// Page functions the app calls once a page has loaded (PrivacyActivity).
function fill(cls, text){var els=document.getElementsByClassName(cls);for(var i=0;i<els.length;i++){els[i].textContent=text;}}
function setCompany(name){fill("company", name);}
function textModify(appName){fill("appname", appName);}
function setVipContent(text){var e=document.getElementById("vipContent");if(e){e.textContent=text;}}
function setqq(qq){fill("qq", qq);}

// Shared by tx_validate.html, tx_validate_zh.html and tx_validate_tw.html.
// The activity's JS interface is "jsBridge": getData(ret, ticket, randStr); ret "0" is a pass.
function token() {
  return Date.now().toString(36) + Math.random().toString(36).slice(2);
}
var slider = document.getElementById('slider');
slider.addEventListener('change', function () {
  if (Number(slider.value) >= 100) {
    window.jsBridge.getData('0', token(), token());
  } else {
    slider.value = 0;
  }
});
document.getElementById('close').addEventListener('click', function () {
  window.jsBridge.getData('-1', '', '');
});

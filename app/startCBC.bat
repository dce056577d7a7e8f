cbc %LOCALAPPDATA%\xyzOPT\mip.lp solve solu %LOCALAPPDATA%\xyzOPT\mip_solution.txt
